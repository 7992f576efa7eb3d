package com.ixriren.demo.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;


import com.ixriren.demo.TestSupport;
import com.squareup.picasso.Downloader;
import com.squareup.picasso.Picasso;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * Test support for the image screens: a Picasso whose downloader records every URL asked for and
 * answers a URL with a solid bitmap of the colour given for its ending, or fails it (404).
 */
final class ImageScreensSupport implements Downloader {
    final List<String> urls = Collections.synchronizedList(new ArrayList<>());
    /** URL ending -> colour of the bitmap that answers it. */
    final Map<String, Integer> answers = new ConcurrentHashMap<>();

    /** Installs the recording Picasso and forgets the FileProvider roots of earlier tests (each test has its own data folder). */
    static ImageScreensSupport setUp() {
        TestSupport.freshFileProviderRoots();
        ImageScreensSupport downloader = new ImageScreensSupport();
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
        Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication()).downloader(downloader).build());
        return downloader;
    }

    static void tearDown() {
        Picasso picasso = ReflectionHelpers.getStaticField(Picasso.class, "singleton");
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
        if (picasso != null) picasso.shutdown();
    }

    @Override
    public Response load(Uri uri, int networkPolicy) throws IOException {
        String url = uri.toString();
        urls.add(url);
        for (Map.Entry<String, Integer> answer : answers.entrySet()) {
            if (url.endsWith(answer.getKey())) {
                Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(answer.getValue());
                return new Response(bitmap, false, 0);
            }
        }
        throw new ResponseException("not found", 0, 404);
    }

    @Override
    public void shutdown() {
    }

    /** Runs the main looper and moves the clock on (Picasso batches its replies on it) until the condition holds. */
    static void idleUntil(BooleanSupplier condition) {
        TestSupport.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** Waits until the view shows an answered bitmap, then past Picasso's fade-in. */
    static void idleUntilShown(Supplier<ImageView> view) {
        idleUntil(() -> {
            ImageView shown = view.get();
            Drawable drawable = shown == null ? null : shown.getDrawable();
            return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap().getWidth() == 8;
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The centre pixel of the image a share intent streams from the FileProvider's cache path. */
    static int centrePixelOfShared(Intent share) throws IOException {
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.ixriren.brahmakumaris.provider", uri.getAuthority());
        assertEquals("cache", uri.getPathSegments().get(0));
        byte[] png = Files.readAllBytes(new File(RuntimeEnvironment.getApplication().getCacheDir(), uri.getLastPathSegment()).toPath());
        Bitmap bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }
}

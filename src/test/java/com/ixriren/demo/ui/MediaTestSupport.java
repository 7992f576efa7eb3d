package com.ixriren.demo.ui;

import android.content.Context;
import android.net.Uri;
import android.provider.Settings;

import com.google.android.exoplayer2.ExoPlayer;
import com.squareup.picasso.Downloader;
import com.squareup.picasso.Picasso;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import api.ApiClient;
import app.util.NotificationPrefs;

/** Test support for the media screens: images, the device's list flags and released players. */
final class MediaTestSupport {

    /** Installs a Picasso that records each URL it is asked for and fetches none (every load fails). */
    static List<String> recordPicasso() {
        List<String> urls = Collections.synchronizedList(new ArrayList<>());
        Picasso picasso = new Picasso.Builder(RuntimeEnvironment.getApplication()).downloader(new Downloader() {
            @Override
            public Response load(Uri uri, int networkPolicy) throws IOException {
                urls.add(uri.toString());
                throw new IOException("not fetched in tests");
            }

            @Override
            public void shutdown() {
            }
        }).build();
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", picasso);
        return urls;
    }

    /** Whether the player was released, which ends its playback thread. */
    static boolean released(ExoPlayer player) {
        return ReflectionHelpers.getField(ReflectionHelpers.getField(player, "internalPlayer"), "released");
    }

    /** Registers the device with the backend and stores its list flags, as DashboardActivity does. */
    static void registerDevice() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        NotificationPrefs.saveListResponse(context, ApiClient.getService().dataGetListAPIList("ixriRen", device, "token", 0).execute().body());
    }
}

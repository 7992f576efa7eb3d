/*
 * Checks the Moti screen, which loads one image per date and tries two spellings in turn:
 * "-Moti.jpg" and then ".Moti.jpg" for today at start, and the lowercase "moti" forms for a picked
 * date or after an offline retry. The download button enqueues the shown date's image into the
 * app's external "Harmony Center" folder as "Today_Moti" plus the date plus ".jpg", and only once
 * while that file exists. Offline, the screen shows a retry panel that first sends the user to
 * Wi-Fi settings.
 */
package com.ixriren.demo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import app.util.ToastHelper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TodaysMotiActivityTest {
    private static final String MOTI = "https://www.babamurli.com/01.%20Daily%20Murli/01.%20Hindi/26.%20Today%20Moti/";
    private final String today = ToastHelper.getTodayKey();
    private ImageScreensSupport images;

    @Before
    public void setUp() {
        images = ImageScreensSupport.setUp();
    }

    @After
    public void tearDown() {
        ImageScreensSupport.tearDown();
    }

    @Test
    public void loadsTodaysImageWithItsFallbackSpellingThenAPickedDate() {
        TodaysMotiActivity activity = Robolectric.buildActivity(TodaysMotiActivity.class).setup().get();
        ImageScreensSupport.idleUntil(() -> images.urls.size() == 2);
        // No answer is registered here, so the first spelling fails and the dotted spelling is
        // requested next, in that order.
        assertEquals(Arrays.asList(MOTI + today + "-Moti.jpg", MOTI + today + ".Moti.jpg"), images.urls);
        assertEquals(today, ((TextView) activity.findViewById(R.id.title_text_one)).getText().toString());

        activity.findViewById(R.id.imageCalander).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2024, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ImageScreensSupport.idleUntil(() -> images.urls.size() == 4);
        // A picked date is requested with lowercase "moti", unlike the capitalised names used for
        // today at start.
        assertEquals(Arrays.asList(MOTI + "05.03.24-moti.jpg", MOTI + "05.03.24.moti.jpg"), images.urls.subList(2, 4));
        assertEquals("05.03.24", ((TextView) activity.findViewById(R.id.title_text_one)).getText().toString());
    }

    @Test
    public void shareSendsTheShownImageThroughTheFileProvider() throws Exception {
        // Only the first spelling gets an answer, so the image is shown without the fallback.
        images.answers.put(today + "-Moti.jpg", Color.GREEN);
        TodaysMotiActivity activity = Robolectric.buildActivity(TodaysMotiActivity.class).setup().get();
        ImageScreensSupport.idleUntilShown(() -> activity.findViewById(R.id.todaysMotiImage));

        activity.findViewById(R.id.imageShare).performClick();
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        assertEquals(Color.GREEN, ImageScreensSupport.centrePixelOfShared(share));
    }

    @Test
    public void downloadEnqueuesTodaysImageOnceUntilItIsThere() throws Exception {
        TodaysMotiActivity activity = Robolectric.buildActivity(TodaysMotiActivity.class).setup().get();
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadowDownloads = shadowOf(downloads);

        activity.findViewById(R.id.imageDownload).performClick();
        assertEquals(1, shadowDownloads.getRequestCount());
        DownloadManager.Request request = shadowDownloads.getRequest(0);
        assertEquals(MOTI + today + "-Moti.jpg", shadowOf(request).getUri().toString());
        // The expected target is "Today_Moti" plus the date key plus ".jpg" in the external files
        // folder.
        File target = new File(activity.getExternalFilesDir("/Harmony Center"), "Today_Moti" + today + ".jpg");
        assertEquals(target.getAbsolutePath(), shadowOf(request).getDestination().getPath());
        assertEquals(activity.getString(R.string.downloding), ShadowToast.getTextOfLatestToast());

        // Once the file is there the same tap only says so.
        assertTrue(target.getParentFile().mkdirs() || target.getParentFile().isDirectory());
        assertTrue(target.createNewFile());
        activity.findViewById(R.id.imageDownload).performClick();
        assertEquals(1, shadowDownloads.getRequestCount());
        assertEquals(activity.getString(R.string.already_download), ShadowToast.getTextOfLatestToast());

        // After a date is picked, the tap saves that date's image, the one shown.
        activity.findViewById(R.id.imageCalander).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2024, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.imageDownload).performClick();
        // The download for a picked date still uses the capitalised "-Moti.jpg" name, even though
        // that date was displayed through the lowercase spelling.
        assertEquals(2, shadowDownloads.getRequestCount());
        assertEquals(MOTI + "05.03.24-Moti.jpg", shadowOf(shadowDownloads.getRequest(1)).getUri().toString());
        assertEquals(new File(target.getParentFile(), "Today_Moti05.03.24.jpg").getAbsolutePath(),
                shadowOf(shadowDownloads.getRequest(1)).getDestination().getPath());
    }

    @Test
    public void offlineShowsTheRetryPanelUntilTheConnectionIsBack() {
        TestSupport.setOnline(false);
        TodaysMotiActivity activity = Robolectric.buildActivity(TodaysMotiActivity.class).setup().get();
        View panel = activity.findViewById(R.id.parentLayout);
        Button retry = activity.findViewById(R.id.turn_on_internet);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.todaysMotiImage).getVisibility());
        // No image is requested while offline.
        assertTrue(images.urls.isEmpty());

        retry.performClick();
        // The first retry while offline opens Wi-Fi settings and relabels the button try_again,
        // but the panel stays up.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(activity.getString(R.string.try_again), retry.getText().toString());
        assertEquals(View.VISIBLE, panel.getVisibility());

        TestSupport.setOnline(true);
        retry.performClick();
        // Once online, the retry hides the panel and reloads today's image using the lowercase
        // spellings.
        assertEquals(View.INVISIBLE, panel.getVisibility());
        ImageScreensSupport.idleUntil(() -> images.urls.size() == 2);
        assertEquals(Arrays.asList(MOTI + today + "-moti.jpg", MOTI + today + ".moti.jpg"), images.urls);
    }
}

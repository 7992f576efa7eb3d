/*
 * Tests the gallery and sticker screens against a local backend. The gallery grid shows two images
 * and the sticker grid three, and tapping a cell opens GalleryPreviewActivity with that item's
 * image. The list flags NotificationPrefs stores are checked, and later launches still show both
 * grids offline with the server gone. setUp calls MediaTestSupport.recordPicasso. preview calls it
 * again just before starting the preview and reads the first URL added to the list it returns.
 * Offline and failed requests are checked through their toast, the retry panel and the progress
 * bar.
 */
package com.ixriren.demo.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.util.NotificationPrefs;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class GallaryAndStickersActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
        MediaTestSupport.recordPicasso();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private <T extends Activity> T start(Class<T> screen, Intent intent) {
        // When an intent is given, it must target the screen being built, so a tap that opens the
        // wrong screen fails here; null builds the screen with Robolectric's default intent.
        if (intent != null) assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static RecyclerView grid(Activity activity, int rows) {
        RecyclerView grid = activity.findViewById(R.id.recyclerViewGallary);
        // Waits for exactly rows children, 2 for images and 3 for stickers, so a list of any other
        // size never satisfies the wait.
        TestSupport.idleUntil(() -> grid.getChildCount() == rows);
        return grid;
    }

    /** Taps the cell, opens the preview it asks for and returns the image URL the preview loads. */
    private String preview(RecyclerView grid, int cell) {
        grid.getChildAt(cell).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        List<String> images = MediaTestSupport.recordPicasso();
        start(GalleryPreviewActivity.class, intent);
        TestSupport.idleUntil(() -> !images.isEmpty());
        return images.get(0);
    }

    @Test
    public void imagesAndStickersOpenTheTappedOneInThePreview() throws Exception {
        // Registering first gives a stored list response whose image and sticker flags can be read
        // after each screen loads.
        MediaTestSupport.registerDevice();
        GallaryAndStickersActivity gallery = start(GallaryAndStickersActivity.class, null);
        assertEquals("https://media.example/app/images/sunrise.jpg", preview(grid(gallery, 2), 1));
        assertEquals("0", NotificationPrefs.loadListResponse(app).getResponse().getImaglist());
        // The image list was reported: once the report is answered, the backend's flags say it too.
        TestSupport.idleUntilCallsAnswered();
        MediaTestSupport.registerDevice();
        assertEquals("0", NotificationPrefs.loadListResponse(app).getResponse().getImaglist());

        // The stickers item must open WAStickersActivity; start checks that the intent targets it.
        shadowOf(gallery).clickMenuItem(R.id.menu_stickers);
        WAStickersActivity stickers = start(WAStickersActivity.class, shadowOf(app).getNextStartedActivity());
        assertEquals("https://media.example/app/stickers/om.png", preview(grid(stickers, 3), 0));
        assertEquals("0", NotificationPrefs.loadListResponse(app).getResponse().getStickerlist());

        // get_list says unchanged: images and stickers come from their caches, offline and with the server gone.
        backend.stop();
        TestSupport.setOnline(false);
        grid(start(GallaryAndStickersActivity.class, null), 2);
        grid(start(WAStickersActivity.class, null), 3);
    }

    @Test
    public void firstLaunchWithNoSavedListFlagsShowsTheFetchedLists() {
        // No registerDevice here: with no saved flags, both screens still fetch and show their
        // lists.
        grid(start(GallaryAndStickersActivity.class, null), 2);
        grid(start(WAStickersActivity.class, null), 3);
    }

    @Test
    public void offlineAndFailedListsShowWhatTheScreensShow() {
        TestSupport.setOnline(false);
        start(GallaryAndStickersActivity.class, null);
        // The offline gallery shows the no_internet toast with no idling, while the sticker screen
        // shows its retry panel instead.
        assertEquals(app.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, start(WAStickersActivity.class, null).findViewById(R.id.parentLayout).getVisibility());

        TestSupport.setOnline(true);
        backend.stop();
        start(GallaryAndStickersActivity.class, null);
        // The toast left from the offline start is still the latest, so the test waits for it to
        // change before expecting data_not_found.
        TestSupport.idleUntil(() -> !app.getString(R.string.no_internet).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(app.getString(R.string.data_not_found), ShadowToast.getTextOfLatestToast());

        WAStickersActivity stickers = start(WAStickersActivity.class, null);
        // Once every call is answered and the looper is idle, the failed sticker request must
        // leave the progress bar GONE rather than spinning.
        TestSupport.idleUntilCallsAnswered();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, stickers.findViewById(R.id.progressBar).getVisibility());
    }
}

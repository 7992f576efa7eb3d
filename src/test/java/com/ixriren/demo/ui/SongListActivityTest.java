/*
 * Exercises the song list screen against a local backend that is started and stopped around each
 * test, with calls to other hosts blocked and storage permission granted. The "SongCategoryName"
 * extra selects the list, and each row has play, stop (the spin_kit view) and download controls.
 * The player is read by reflection from the activity's "mediaPlayer" field. Downloads are finished
 * by hand: the test creates the requested file, broadcasts completion, then idles. The second test
 * covers the offline retry panel, an empty category and a failed server call.
 */
package com.ixriren.demo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import app.util.DownloadFileHelper;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SongListActivityTest {
    /**
     * Spaces are left unencoded here, because both the download request Uri and the player's media
     * Uri are compared to this exact string.
     */
    private static final String URL = "https://media.example/brahma_kumari/songs/Bhajans/Om Namah Shivay.mp3";
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer backend;
    private ActivityController<SongListActivity> controller;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
        // Paired with allowOutsideHosts in tearDown, so the blocking does not carry over into
        // later test classes.
        TestSupport.blockOutsideHosts();
        // Granting the permission up front lets a download tap enqueue at once instead of asking
        // first.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        backend.stop();
        TestSupport.allowOutsideHosts();
    }

    private SongListActivity open(String category) {
        // The controller is kept so the test can later drive pause, stop and destroy to check that
        // the player is released.
        controller = Robolectric.buildActivity(SongListActivity.class, new Intent(app, SongListActivity.class).putExtra("SongCategoryName", category)).setup();
        return controller.get();
    }

    private static void tap(RecyclerView list, int id) {
        // Always acts on the first row, and idles so the click's effects land before the caller
        // asserts.
        list.getChildAt(0).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String playing(SongListActivity activity) {
        ExoPlayer player = ReflectionHelpers.getField(activity, "mediaPlayer");
        // Gives the stream URL before a download and the local file path after it, which is how
        // the tests tell where playback comes from.
        return player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    private static int downloadIcon(RecyclerView list) {
        // getCreatedFromResId yields the drawable resource the row icon was built from, compared
        // against ic_file_download and ic_download_done.
        return shadowOf(((ImageView) list.getChildAt(0).findViewById(R.id.imageDownload)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void songPlaysStopsDownloadsPlaysFromItsFileAndIsReleasedOnLeaving() throws Exception {
        SongListActivity activity = open("Bhajans");
        RecyclerView list = activity.findViewById(R.id.songsRecyclerView);
        // The backend returns two songs for "Bhajans", and they arrive asynchronously, so the test
        // waits for both rows.
        TestSupport.idleUntil(() -> list.getChildCount() == 2);
        assertEquals("Om Namah Shivay", ((TextView) list.getChildAt(0).findViewById(R.id.SongName)).getText().toString());

        tap(list, R.id.image_play);
        ExoPlayer player = ReflectionHelpers.getField(activity, "mediaPlayer");
        assertEquals(URL, playing(activity));
        assertTrue(player.getPlayWhenReady());
        // Tapping spin_kit stops playback, which leaves the player idle.
        tap(list, R.id.spin_kit);
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());

        assertEquals(R.drawable.ic_file_download, downloadIcon(list));
        tap(list, R.id.imageDownload);
        DownloadManager.Request request = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(0);
        assertEquals(URL, shadowOf(request).getUri().toString());
        File file = new File(shadowOf(request).getDestination().getPath());
        // isSongFileExists checks by file name only; it is false until the test creates the
        // destination file.
        assertFalse(DownloadFileHelper.isSongFileExists(app, file.getName()));
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
        assertTrue(DownloadFileHelper.isSongFileExists(app, file.getName()));
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(Looper.getMainLooper()).idle();
        // The completion broadcast both shows the toast and switches the row icon to
        // ic_download_done.
        assertEquals("Download Completed", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_download_done, downloadIcon(list));

        tap(list, R.id.imageDownload);
        // A second download tap on a stored song enqueues nothing and only shows already_download.
        assertEquals(app.getString(R.string.already_download), ShadowToast.getTextOfLatestToast());
        // Going offline before playing shows that the stored file is used without the network.
        TestSupport.setOnline(false);
        tap(list, R.id.image_play);
        assertEquals(file.getPath(), playing(activity));

        // Leaving the screen releases the player.
        player = ReflectionHelpers.getField(activity, "mediaPlayer");
        // Running the full lifecycle to destroy is what triggers the release.
        controller.pause().stop().destroy();
        assertTrue(MediaTestSupport.released(player));
    }

    @Test
    public void offlineEmptyAndFailedListsShowWhatTheScreenShows() {
        TestSupport.setOnline(false);
        // Offline, the retry panel is visible as soon as setup returns.
        assertEquals(View.VISIBLE, open("Bhajans").findViewById(R.id.parentLayout).getVisibility());

        TestSupport.setOnline(true);
        // The backend has no songs for "Kirtan", so the adapter is set but holds zero items.
        RecyclerView empty = open("Kirtan").findViewById(R.id.songsRecyclerView);
        TestSupport.idleUntil(() -> empty.getAdapter() != null);
        assertEquals(0, empty.getAdapter().getItemCount());

        // With the backend stopped, the failed call is reported through the data_not_found toast.
        backend.stop();
        open("Bhajans");
        TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.data_not_found), ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Tests the meditation screen's five steps of four tracks each, reaching its data binding, the
 * step bindings and its ExoPlayer through reflection. Rows are addressed by binding field names
 * built from "image", the kind Play or Save, and the row One to Four, so renaming a generated
 * field breaks the helpers. Every test builds the screen with start(), which releases the player
 * of any screen built before it, and tearDown releases the last one, so no playback thread
 * outlives a test. Downloads are read from the shadow DownloadManager and completed by creating
 * the file at the request's destination.
 */
package com.ixriren.demo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.TestSupport;

import app.util.ContextLocaleWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import androidx.databinding.ViewDataBinding;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.databinding.steps.MeditationBinding;

@RunWith(RobolectricTestRunner.class)
public class MeditationActivityTest {

    /**
     * Base that every expected stream and download URL below is built on; each track's folder and
     * file name are appended to it.
     */
    private static final String AUDIO = "https://www.brahmakumaris.org/images/audios/how-to-meditate/";
    /**
     * Row suffixes in on-screen order; loops over steps and then these rows fix the order in which
     * saved files and later plays are matched by index.
     */
    private static final String[] ROWS = {"One", "Two", "Three", "Four"};

    /**
     * Kept so the next start() and tearDown can release the player of the screen built last.
     */
    private ActivityController<MeditationActivity> controller;

    @Before
    public void setUp() {
        // Media URLs are only checked, never fetched: the player's connections go to a closed local port.
        TestSupport.blockOutsideHosts();
        TestSupport.setOnline(true);
    }

    @After
    public void tearDown() {
        ((ExoPlayer) ReflectionHelpers.getField(controller.get(), "player")).release();
        TestSupport.allowOutsideHosts();
    }

    private MeditationActivity start() {
        // A test may build a second screen, for example to make it reread stored files; the
        // earlier screen was never destroyed, so its player is released here first.
        if (controller != null) ((ExoPlayer) ReflectionHelpers.getField(controller.get(), "player")).release();
        controller = Robolectric.buildActivity(MeditationActivity.class).setup();
        return controller.get();
    }

    private static List<ViewDataBinding> steps(MeditationActivity activity) {
        // The generated binding holds the steps as five separate fields; they are collected in
        // step order so index 0 is Step 1 and index 4 is Step 5.
        MeditationBinding binding = ReflectionHelpers.getField(activity, "binding");
        List<ViewDataBinding> steps = new ArrayList<>();
        Collections.addAll(steps, binding.stepOne, binding.stepTwo, binding.stepThree, binding.stepFour, binding.stepFive);
        return steps;
    }

    /** The play or save button of one row ("One".."Four") of a step binding. */
    private static ImageView button(ViewDataBinding step, String kind, String row) {
        // For example kind "Play" and row "Two" reads the field imagePlayTwo.
        return ReflectionHelpers.getField(step, "image" + kind + row);
    }

    private static void tap(View view) {
        // Clicks can post work to the main looper, so idling right after lets toasts, icon changes
        // and player calls settle before anything is asserted.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int icon(ImageView view) {
        // Icons are compared by the resource id Robolectric's shadow recorded when the drawable
        // was created.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static String playing(MeditationActivity activity) {
        ExoPlayer player = ReflectionHelpers.getField(activity, "player");
        // Null when no media item is set; otherwise the URI is either a remote URL or a local file
        // path, which lets tests tell streaming apart from playing a stored file.
        return player.getCurrentMediaItem() == null ? null : player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    private static ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE));
    }

    private static ShadowDownloadManager.ShadowRequest lastRequest() {
        // The newest request is at index count minus one; with one request that is index 0.
        return shadowOf(downloads().getRequest(downloads().getRequestCount() - 1));
    }

    @Test
    public void opensWithFiveStepsOfFourTitledTracksAndHidesTheBanners() {
        MeditationActivity activity = start();
        assertEquals("Meditation", activity.getSupportActionBar().getTitle());

        List<ViewDataBinding> steps = steps(activity);
        // 5 steps times 4 rows gives the 20 tracks counted; each row needs a non-empty title as
        // the first child of the play button's parent, a play icon whose tag is false, and a
        // download icon.
        int tracks = 0;
        for (int i = 0; i < steps.size(); i++) {
            View root = steps.get(i).getRoot();
            assertEquals("Step " + (i + 1), ((TextView) root.findViewById(R.id.textViewStep1)).getText().toString());
            assertFalse(((TextView) root.findViewById(R.id.textRelaxation)).getText().toString().isEmpty());
            for (String row : ROWS) {
                ImageView play = button(steps.get(i), "Play", row);
                TextView title = (TextView) ((ViewGroup) play.getParent()).getChildAt(0);
                assertFalse(title.getText().toString().isEmpty());
                assertEquals(R.drawable.ic_play, icon(play));
                assertEquals(false, play.getTag());
                assertEquals(R.drawable.ic_file_download, icon(button(steps.get(i), "Save", row)));
                tracks++;
            }
        }
        assertEquals(20, tracks);
        // Each of the five ad views must be GONE.
        for (int id : new int[]{R.id.adView1, R.id.adView2, R.id.adView3, R.id.adView4, R.id.adView5})
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
    }

    @Test
    public void playStreamsTheTrackShowsPauseFollowsTheScreenASecondTapStopsAndLeavingReleases() {
        MeditationActivity activity = start();
        List<ViewDataBinding> steps = steps(activity);
        ImageView forest = button(steps.get(0), "Play", "One");
        ImageView point = button(steps.get(1), "Play", "Two");

        // After the first tap the play button's tag is true and its icon is pause, and the
        // player's item is the track's remote URL.
        tap(forest);
        assertEquals(AUDIO + "relaxation/relaxation-in-the-forest.mp3", playing(activity));
        assertEquals(R.drawable.ic_pause, icon(forest));
        assertEquals(true, forest.getTag());

        // Another track takes over: only one button shows the pause state.
        tap(point);
        assertEquals(AUDIO + "concentration-exercises/concentration-on-a-point.mp3", playing(activity));
        assertEquals(R.drawable.ic_play, icon(forest));
        assertEquals(R.drawable.ic_pause, icon(point));

        ExoPlayer player = ReflectionHelpers.getField(activity, "player");
        // Pausing the activity clears playWhenReady and resuming sets it again, so playback
        // follows the screen.
        controller.pause();
        assertFalse(player.getPlayWhenReady());
        controller.resume();
        assertTrue(player.getPlayWhenReady());

        // Tapping the playing row again stops it: play icon, tag false, playWhenReady off and the
        // player idle.
        tap(point);
        assertEquals(R.drawable.ic_play, icon(point));
        assertEquals(false, point.getTag());
        assertFalse(player.getPlayWhenReady());
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());

        // Destroying the activity must release its player, checked through the internal released
        // flag.
        controller.pause().stop().destroy();
        assertTrue(MediaTestSupport.released(player));
    }

    @Test
    public void saveEnqueuesTheDownloadOnceIntoTheCheckedFolder() throws IOException {
        MeditationActivity activity = start();
        ImageView save = button(steps(activity).get(3), "Save", "One");

        // Index 3, row One is the fourth step's first track; the tap enqueues one request and
        // toasts downloding.
        tap(save);
        assertEquals(1, downloads().getRequestCount());
        assertEquals(AUDIO + "realisation/realisation-love.mp3", lastRequest().getUri().toString());
        assertEquals(activity.getString(R.string.downloding), ShadowToast.getTextOfLatestToast());

        // The download completes where the request says; a second tap only tells so.
        assertTrue(new File(lastRequest().getDestination().getPath()).createNewFile());
        // With the file already at the destination, the second tap adds no request and toasts
        // already_download.
        tap(save);
        assertEquals(1, downloads().getRequestCount());
        assertEquals(activity.getString(R.string.already_download), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCompletedDownloadShowsItsIconAtOnceAndLeavesTheOthers() throws IOException {
        MeditationActivity activity = start();
        List<ViewDataBinding> steps = steps(activity);
        // Each round saves row One of one step, creates its file and broadcasts completion. The
        // expected icon is done only for row One where i <= done and i % 4 == 0: after round 0
        // that is step 0 alone, after round 4 steps 0 and 4, while every other row keeps the
        // download icon.
        for (int done : new int[]{0, 4}) {
            tap(button(steps.get(done), "Save", "One"));
            assertTrue(new File(lastRequest().getDestination().getPath()).createNewFile());
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            // Idling after the broadcast lets the receiver update the icons before they are
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < steps.size(); i++)
                for (String row : ROWS)
                    assertEquals(i + row, row.equals("One") && i <= done && i % 4 == 0 ? R.drawable.ic_download_done
                            : R.drawable.ic_file_download, icon(button(steps.get(i), "Save", row)));
        }
    }

    @Test
    public void everyDownloadedTrackShowsItsIconAndPlaysFromItsFile() throws IOException {
        MeditationActivity activity = start();
        // Saves all 20 tracks and creates each destination file, recording the paths in the same
        // step-then-row order the second loop reads them back in.
        List<String> files = new ArrayList<>();
        for (ViewDataBinding step : steps(activity))
            for (String row : ROWS) {
                tap(button(step, "Save", row));
                File file = new File(lastRequest().getDestination().getPath());
                file.createNewFile();
                files.add(file.getPath());
            }

        // A fresh screen must find every file already stored: each save icon shows done, and each
        // play uses the file's path instead of the remote URL and shows pause.
        activity = start();
        int i = 0;
        for (ViewDataBinding step : steps(activity))
            for (String row : ROWS) {
                assertEquals("row " + i, R.drawable.ic_download_done, icon(button(step, "Save", row)));
                ImageView play = button(step, "Play", row);
                tap(play);
                assertEquals("row " + i, files.get(i++), playing(activity));
                assertEquals(R.drawable.ic_pause, icon(play));
            }
    }

    @Test
    public void aDownloadedTrackPlaysFromItsFileInAnotherLanguage() throws IOException {
        // Both screens are built under the "hi" locale; the second must still play the file the
        // first one saved.
        ContextLocaleWrapper.setLocale(RuntimeEnvironment.getApplication(), "hi");
        MeditationActivity activity = start();
        tap(button(steps(activity).get(0), "Save", "One"));
        File file = new File(lastRequest().getDestination().getPath());
        file.createNewFile();

        activity = start();
        tap(button(steps(activity).get(0), "Play", "One"));
        assertEquals(file.getPath(), playing(activity));
    }

    @Test
    public void offlinePlayAndSaveOnlyToast() {
        MeditationActivity activity = start();
        // Online is turned off only after building, so only the taps see no network: play toasts,
        // sets no media item and keeps the play icon.
        TestSupport.setOnline(false);
        ImageView play = button(steps(activity).get(2), "Play", "Three");

        tap(play);
        assertEquals(activity.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertNull(playing(activity));
        assertEquals(R.drawable.ic_play, icon(play));

        // Toasts are reset so the next no_internet check can only pass from the save tap, which
        // must enqueue nothing.
        ShadowToast.reset();
        tap(button(steps(activity).get(2), "Save", "Three"));
        assertEquals(activity.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertEquals(0, downloads().getRequestCount());
    }
}

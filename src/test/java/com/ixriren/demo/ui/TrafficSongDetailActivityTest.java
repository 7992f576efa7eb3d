/*
 * Robolectric tests for the song list screen that is opened from the traffic control screen. Each
 * test reaches that screen as a user does, through TrafficControlActivityTest's helpers. Those
 * helpers need the backend and the stored list flags that setUp prepares. Playback is checked
 * through private fields read by reflection: "player" is the ExoPlayer used for streams and
 * "mediaPlayer" plays downloaded files. Downloads, toasts and confirm dialogs are read from
 * Robolectric shadows. tearDown takes the detail screen through pause, stop and destroy before
 * stopping the backend.
 */
package com.ixriren.demo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.SongAlarmTestSupport;
import com.ixriren.demo.TestSupport;
import com.ixriren.demo.model.BackgroundSoundService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;

import app.util.NotificationPrefs;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class TrafficSongDetailActivityTest {
    /**
     * The prefix of the song addresses that the player streams and the download requests fetch in
     * these tests.
     */
    private static final String HOST = "https://media.example/brahma_kumari/trafficcontrol/Hindi/";
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer backend;
    /**
     * Stays null in the service test, which builds no screen, so tearDown checks it first.
     */
    private ActivityController<TrafficSongDetailActivity> controller;

    @Before
    public void setUp() throws IOException {
        backend = TestSupport.startBackend();
        TestSupport.blockOutsideHosts();
        TrafficControlActivityTest.storeServerLists();
    }

    @After
    public void tearDown() {
        // Only the screen built by openHindiSongs is closed here; the extra screen in the
        // failed-download test is not kept.
        if (controller != null) controller.pause().stop().destroy();
        backend.stop();
        SongAlarmTestSupport.restore();
    }

    /** The Hindi song list, opened from the traffic control screen as the user does. */
    private RecyclerView openHindiSongs() {
        // startLoaded waits for the list, so the intent already carries the Hindi song list extra.
        Intent intent = TrafficControlActivityTest.openSongs(TrafficControlActivityTest.startLoaded(), R.id.txtHindiSongs);
        controller = Robolectric.buildActivity(TrafficSongDetailActivity.class, intent).setup();
        // Idling lets the RecyclerView bind and lay out its rows before the test looks them up.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get().findViewById(R.id.mRecyclerView);
    }

    private static View row(RecyclerView list, int position) {
        // Clicks can post adapter updates, so the looper is idled before each lookup.
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, which
        // would fail with a NullPointerException here.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void playStreamsTheSongAndTheSpinnerStopsIt() {
        RecyclerView list = openHindiSongs();
        // Row 1 has no downloaded file, so play goes to ExoPlayer with the streamed address. The
        // row's spinner shows while the song loads.
        row(list, 1).findViewById(R.id.image_play).performClick();
        ExoPlayer player = ReflectionHelpers.getField(controller.get(), "player");
        assertEquals(HOST + "2_h_Shiv Ki Yaad.ogg", player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(player.getPlayWhenReady());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.spin_kit).getVisibility());

        // Stop is tapped while the song is still loading.
        row(list, 1).findViewById(R.id.spin_kit).performClick();
        // Tapping the spinner stops the player before it is ready, which leaves it idle and brings
        // the play icon back.
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.image_play).getVisibility());
    }

    @Test
    public void downloadGoesWhereTheRowAndThePlayerLookForIt() throws IOException {
        RecyclerView list = openHindiSongs();
        String name = "1_h_Amrit Vela Sudh.ogg";
        // The download tap shows a toast and queues exactly one request for the same address the
        // player would stream.
        row(list, 0).findViewById(R.id.imageDownload).performClick();
        assertEquals(app.getString(R.string.downloding), ShadowToast.getTextOfLatestToast());
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        DownloadManager.Request request = shadowOf(dm).getRequest(0);
        assertEquals(HOST + name, shadowOf(request).getUri().toString());

        // The download manager writes the file and reports it: the row shows it as downloaded.
        File file = new File(shadowOf(request).getDestination().getPath());
        // The destination's parent folder may not exist yet. createNewFile must return true, which
        // proves no earlier file was there.
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
        // The broadcast carries no download id. The row still updates, because the screen looks
        // again for the file at the path it expects.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        ImageView icon = row(list, 0).findViewById(R.id.imageDownload);
        // getCreatedFromResId identifies which drawable resource the icon was set from.
        assertEquals(R.drawable.ic_download_done, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // Play now uses the file, not the stream.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The media info above lets the shadow MediaPlayer prepare this path, with a 1000 ms
        // duration and no preparation delay.
        row(list, 0).findViewById(R.id.image_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With a local file, play starts MediaPlayer and leaves the ExoPlayer field null, so the
        // stream is never opened.
        MediaPlayer mediaPlayer = ReflectionHelpers.getField(controller.get(), "mediaPlayer");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(mediaPlayer).getState());
        assertNull(ReflectionHelpers.getField(controller.get(), "player"));
    }

    @Test
    public void backgroundSoundServicePlaysTheSongItIsBoundWithUntilItIsDestroyed() {
        String song = HOST + "2_h_Shiv Ki Yaad.ogg";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // create() then bind() delivers the playMusic extra on bind, and the first player is
        // already started at that point.
        ServiceController<BackgroundSoundService> service = Robolectric.buildService(BackgroundSoundService.class,
                new Intent(app, BackgroundSoundService.class).putExtra("playMusic", song)).create().bind();
        MediaPlayer first = ReflectionHelpers.getField(service.get(), "player");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(first).getState());
        assertEquals("Service started...", ShadowToast.getTextOfLatestToast());

        // Another client binds: its player takes over, and the first one is released.
        service.bind();
        // The second bind replaces the player and releases the first one, which shadows report as
        // END. Destroying the service then releases the second player in the same way.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        MediaPlayer second = ReflectionHelpers.getField(service.get(), "player");
        service.unbind().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
    }

    @Test
    public void aFailedDownloadCanBeTappedAgainAndAScreenWithNoListTakesTheNews() {
        RecyclerView list = openHindiSongs();
        // A screen opened before the song list was loaded also hears of finished downloads.
        Robolectric.buildActivity(TrafficSongDetailActivity.class).setup();
        // The second screen has no song list, yet it also receives the completion broadcast; the
        // test fails if that screen throws.
        row(list, 0).findViewById(R.id.imageDownload).performClick();
        // The download fails: the manager reports it complete, and no file was written.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        ImageView icon = row(list, 0).findViewById(R.id.imageDownload);
        // No file exists after the report, so the download icon stays enabled. A second tap queues
        // a second request.
        assertTrue(icon.isEnabled());
        icon.performClick();
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(2, shadowOf(dm).getRequestCount());
    }

    @Test
    public void aDownloadedFileThatCannotBePlayedClosesTheBufferingDialog() throws IOException {
        RecyclerView list = openHindiSongs();
        // The file is placed in the same downloads folder and Hindi subfolder that the row checks,
        // so play takes the MediaPlayer path.
        File file = new File(app.getExternalFilesDir("/Harmony Center/Traffic Control"), "Hindi/1_h_Amrit Vela Sudh.ogg");
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
        // The -1 preparation delay keeps preparation from ever completing, so the buffering dialog
        // stays up until the test raises an error.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(1000, -1));
        row(list, 0).findViewById(R.id.image_play).performClick();
        Dialog buffering = ShadowDialog.getLatestDialog();
        assertTrue(buffering.isShowing());

        MediaPlayer mediaPlayer = ReflectionHelpers.getField(controller.get(), "mediaPlayer");
        // The simulated playback error must close the buffering dialog and show the generic
        // failure toast.
        shadowOf(mediaPlayer).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_MALFORMED);
        assertFalse(buffering.isShowing());
        assertEquals(app.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onOffAsksBeforeSwitchingToTheRowsLanguage() {
        RecyclerView list = openHindiSongs();
        String song = "1_h_Amrit Vela Sudh.ogg";
        String hindi = app.getString(R.string.taffic_control_hindi_song);
        String english = app.getString(R.string.taffic_control_english_song);
        // English starts as the active language, so switching on a Hindi song has to ask first.
        NotificationPrefs.putBoolean(app, english, true);

        row(list, 0).findViewById(R.id.btnOnOff).performClick();
        // Declining changes nothing: the song stays off and English stays on.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(NotificationPrefs.getBoolean(app, song));
        assertTrue(NotificationPrefs.getBoolean(app, english));

        row(list, 0).findViewById(R.id.btnOnOff).performClick();
        // Accepting turns the song on, makes Hindi the active language and turns English off.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(NotificationPrefs.getBoolean(app, song));
        assertTrue(NotificationPrefs.getBoolean(app, hindi));
        assertFalse(NotificationPrefs.getBoolean(app, english));
        Button onOff = row(list, 0).findViewById(R.id.btnOnOff);
        assertEquals("ON", onOff.getText().toString());

        // Hindi is now the active language: the next tap flips the song at once.
        Dialog asked = ShadowDialog.getLatestDialog();
        // The latest dialog is still the earlier one, so no new question was shown.
        onOff.performClick();
        assertEquals(asked, ShadowDialog.getLatestDialog());
        assertFalse(NotificationPrefs.getBoolean(app, song));
        assertEquals("OFF", onOff.getText().toString());
    }

    private static void answer(int button) {
        // The latest dialog must be the confirm dialog and must be showing before its button is
        // pressed. Idling afterwards runs any work the button handler posts.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

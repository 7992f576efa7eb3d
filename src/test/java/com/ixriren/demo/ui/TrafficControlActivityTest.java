/*
 * Robolectric tests for the traffic control screen, which loads language song lists and turns
 * daily song alarms on and off. Each test starts a local backend and stores the server's list
 * flags before any screen starts. Each test then drives the screen through clicks and reads the
 * outcome from started intents, stored preferences and the shadow alarm manager. The startLoaded,
 * openSongs and storeServerLists helpers are also used by the song detail tests. startLoaded
 * returns only once the progress bar has hidden, so callers never read a half-loaded list.
 * tearDown stops whichever backend is current and calls SongAlarmTestSupport.restore.
 */
package com.ixriren.demo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Button;

import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.SongAlarmTestSupport;
import com.ixriren.demo.TestSupport;
import com.ixriren.demo.model.TrafficControlModel;
import com.ixriren.demo.receiver.TrafficControlAlarmReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import api.ApiClient;
import app.util.NotificationPrefs;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class TrafficControlActivityTest {
    /**
     * The Robolectric application; this test class gets a new instance, and so a new field, for
     * each test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Not final because one test replaces the server partway through; tearDown stops whatever this
     * field holds at the end.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws IOException {
        // The backend must be running first, because storeServerLists makes a real call through
        // ApiClient.
        backend = TestSupport.startBackend();
        storeServerLists();
    }

    /** What the dashboard stores at start: the server's list flags ("1": fetch the traffic list). */
    static void storeServerLists() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // Granted on the shadow application so that every caller of this helper, including the
        // song detail tests, starts its screens with this permission held.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric's secure settings supply the ANDROID_ID that is sent as the device argument
        // of the list call.
        String device = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        // execute() runs the Retrofit call synchronously on the test thread. The body is saved as
        // the stored list response that the traffic screen reads. An I/O failure throws out of
        // setUp. An unsuccessful response gives a null body to save.
        NotificationPrefs.saveListResponse(app, ApiClient.getService().dataGetListAPIList("ixriRen", device, "", 0).execute().body());
    }

    @After
    public void tearDown() {
        // Stops the current server even if the test swapped in a different one.
        backend.stop();
        SongAlarmTestSupport.restore();
    }

    /** Starts the screen and waits for its song list (fetched or cached). */
    static TrafficControlActivity startLoaded() {
        // setup() runs the activity through create, start and resume, so its list load begins
        // here.
        TrafficControlActivity activity = Robolectric.buildActivity(TrafficControlActivity.class).setup().get();
        // The bar hides when loading ends, whether the list came from the server or from the
        // cache, so this waits for either source.
        TestSupport.idleUntil(() -> activity.findViewById(R.id.progressBar).getVisibility() != android.view.View.VISIBLE);
        return activity;
    }

    /** The intent the screen starts when a language's song list is tapped. */
    static Intent openSongs(TrafficControlActivity activity, int textId) {
        // The click starts the detail screen for that language.
        activity.findViewById(textId).performClick();
        // getNextStartedActivity removes the intent it returns, so each call gives a fresh intent,
        // or null if the click started nothing.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    private static List<String> songs(Intent intent, boolean names) {
        List<String> list = new ArrayList<>();
        for (TrafficControlModel m : (List<TrafficControlModel>) intent.getSerializableExtra("controlModelList")) {
            list.add(names ? m.getSongName() + " " + m.getSongTime() : m.getSongUrl());
        }
        return list;
    }

    @Test
    public void songListComesFromTheBackendThenFromTheCache() {
        TrafficControlActivity activity = startLoaded();
        Intent hindi = openSongs(activity, R.id.txtHindiSongs);
        // Tapping the Hindi text opens the song detail screen with type 1; English gives type 0.
        assertEquals(TrafficSongDetailActivity.class.getName(), hindi.getComponent().getClassName());
        assertEquals(1, hindi.getIntExtra("type", -1));
        List<String> hindiSongs = songs(hindi, true);
        // The list holds 9 Hindi and 12 English songs in server order, so the first and last names
        // and times are checked.
        assertEquals(9, hindiSongs.size());
        assertEquals("Amrit Vela Sudh.ogg 03:30", hindiSongs.get(0));
        assertEquals("Andhakar Man Ka Mite.mp3 21:30", hindiSongs.get(8));
        Intent english = openSongs(activity, R.id.txtEnglishSongs);
        assertEquals(0, english.getIntExtra("type", -1));
        List<String> englishSongs = songs(english, true);
        assertEquals(12, englishSongs.size());
        assertEquals("Om Shanti.ogg 21:00", englishSongs.get(11));
        // The list is cached and marked current; a later start reads the cache, even offline.
        assertEquals("0", NotificationPrefs.loadListResponse(app).getResponse().getTrafficcontrollsonglist());
        // With the server stopped and the device offline, the second start can only read the
        // cache. The URL lists from both starts must then be equal.
        backend.stop();
        TestSupport.setOnline(false);
        TrafficControlActivity again = startLoaded();
        assertEquals(songs(hindi, false), songs(openSongs(again, R.id.txtHindiSongs), false));
        assertEquals(songs(english, false), songs(openSongs(again, R.id.txtEnglishSongs), false));
    }

    @Test
    public void firstRunWithNoSavedFlagsFetchesTheListAndAnEmptyAnswerShowsNone() throws IOException {
        // The dashboard's flags are not saved yet, and the server's folder is empty at first.
        app.getSharedPreferences("BK_PREF", Context.MODE_PRIVATE).edit().remove("list_data").commit();
        // The default server is replaced by one rooted at a folder that does not exist, so the
        // list answer is empty.
        backend.stop();
        backend = BackendServer.start(new java.io.File("target/no-such-folder"));
        // An empty answer leaves no list extra in the detail intent.
        assertNull(openSongs(startLoaded(), R.id.txtHindiSongs).getSerializableExtra("controlModelList"));

        // With the normal server back, a new start fetches again and gets all 9 Hindi songs. An
        // earlier empty answer therefore does not stop later fetches.
        backend.stop();
        backend = TestSupport.startBackend();
        assertEquals(9, songs(openSongs(startLoaded(), R.id.txtHindiSongs), false).size());
    }

    @Test
    public void languageButtonsKeepOneLanguageOnAndSetTheSongAlarms() {
        // In the afternoon the morning songs' times have passed: their alarms start tomorrow.
        SongAlarmTestSupport.setLocalTime(13, 0);
        TrafficControlActivity activity = startLoaded();
        // These lists are collected before any button is touched; they serve as the preference
        // keys that assertSongs checks.
        List<String> hindiSongs = songs(openSongs(activity, R.id.txtHindiSongs), false);
        List<String> englishSongs = songs(openSongs(activity, R.id.txtEnglishSongs), false);
        Button hindi = activity.findViewById(R.id.btnHindi);
        Button english = activity.findViewById(R.id.btnEnglishSong);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));

        // Turning Hindi on turns English off and sets one flag per song, as the next lines check.
        hindi.performClick();
        assertEquals("ON", hindi.getText().toString());
        assertEquals("OFF", english.getText().toString());
        assertSongs(hindiSongs, true);
        assertSongs(englishSongs, false);
        assertTrue(NotificationPrefs.getBoolean(app, app.getString(R.string.taffic_control_hindi_song)));
        // One daily alarm for each song time, each for the song receiver.
        List<String> times = new ArrayList<>();
        // Each alarm's PendingIntent is inspected through its saved intent. The alarm must target
        // the song receiver, repeat daily and trigger in the future; at 13:00 the morning times
        // fall on the next day.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent fired = shadowOf(alarm.operation).getSavedIntent();
            assertEquals(TrafficControlAlarmReceiver.class.getName(), fired.getComponent().getClassName());
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
            assertTrue(alarm.triggerAtTime > System.currentTimeMillis());
            times.add(fired.getStringExtra("EnglishSongTime"));
        }
        // The times are sorted before comparing, so the R.array.time resource must itself be in
        // sorted order for the lists to be equal.
        java.util.Collections.sort(times);
        assertEquals(java.util.Arrays.asList(app.getResources().getStringArray(R.array.time)), times);

        english.performClick();
        assertEquals("ON", english.getText().toString());
        assertEquals("OFF", hindi.getText().toString());
        assertSongs(hindiSongs, false);
        assertSongs(englishSongs, true);
        assertFalse(NotificationPrefs.getBoolean(app, app.getString(R.string.taffic_control_hindi_song)));
        assertEquals(13, alarms.getScheduledAlarms().size());

        // A second click on the active language switches it off and clears its songs' flags.
        english.performClick();
        assertEquals("OFF", english.getText().toString());
        assertSongs(englishSongs, false);
    }

    private void assertSongs(List<String> songs, boolean on) {
        // The song key is the assertion message, so a failure names the song whose flag is wrong.
        for (String song : songs) assertEquals(song, on, NotificationPrefs.getBoolean(app, song));
    }

    @Test
    public void dueSongAlarmNotifiesAndOpensTheAlarmScreenOnlyWhenTheSongIsOn() {
        TestSupport.blockOutsideHosts();
        // At 05:46 the 05:45 song's alarm has just passed, so fire() triggers it by hand.
        SongAlarmTestSupport.setLocalTime(5, 46);
        TrafficControlActivity activity = startLoaded();
        activity.findViewById(R.id.btnHindi).performClick();
        // Clears earlier started intents, so the next read returns only what the alarm starts.
        shadowOf(app).clearNextStartedActivities();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // AsyncTask work now runs at once on the calling thread, so the receiver's background step
        // finishes within fire() and the idle that follows.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        fire(alarms, "05:45");
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver posts the song notification under id 100.
        Notification notification = shadowOf(nm).getNotification(100);
        assertEquals("Om Shanti: Satya Hi  Shiv Hai", notification.extras.getString(Notification.EXTRA_TEXT));
        Intent alarmScreen = shadowOf(app).getNextStartedActivity();
        assertEquals(AlarmActivity.class.getName(), alarmScreen.getComponent().getClassName());
        assertEquals("https://files.example/app/trafficcontrol/Hindi/3_h_Satya Hi  Shiv Hai.mp3", alarmScreen.getStringExtra("SongUrl"));
        assertEquals("05:45", alarmScreen.getStringExtra("SongTime"));

        // The same song switched off: nothing.
        nm.cancelAll();
        // Hindi stays on and only this song's own flag is cleared. The same alarm then posts no
        // notification and opens no screen, so the receiver checks the song flag when it fires.
        NotificationPrefs.putBoolean(app, "3_h_Satya Hi  Shiv Hai.mp3", false);
        fire(alarms, "05:45");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(nm).size());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Fires only the first alarm whose saved intent carries the given time. If no alarm matches,
     * it throws an AssertionError, so a missing alarm cannot pass unnoticed.
     */
    private static void fire(ShadowAlarmManager alarms, String time) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (time.equals(shadowOf(alarm.operation).getSavedIntent().getStringExtra("EnglishSongTime"))) {
                alarms.fireAlarm(alarm);
                return;
            }
        }
        throw new AssertionError("no alarm at " + time);
    }
}

/*
 * Robolectric tests of the daily and boot alarm paths. setUp routes every non-local URL to a
 * closed port and records it, so the daily notification's image download fails and its URL can be
 * checked. tearDown restores the clock and the proxy. The first test enables the daily alarm at a
 * fixed local time, fires it and expects a text-only notification. The second broadcasts
 * BOOT_COMPLETED and compares the scheduled alarms with the song times.
 */
package com.ixriren.demo.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.SongAlarmTestSupport;
import com.ixriren.demo.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;

import app.util.AlarmScheduler;
import app.util.NotificationPrefs;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    @Before
    public void setUp() {
        TestSupport.blockOutsideHosts();
    }

    @After
    public void tearDown() {
        SongAlarmTestSupport.restore();
    }

    /** Receiver class and song time of each alarm set. */
    private List<String> scheduled() {
        // Each entry is the receiver's simple class name plus its "EnglishSongTime" extra. An
        // alarm without that extra gives "null", as the daily alarm does.
        List<String> list = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            String name = intent.getComponent().getClassName();
            list.add(name.substring(name.lastIndexOf('.') + 1) + " " + intent.getStringExtra("EnglishSongTime"));
        }
        return list;
    }

    @Test
    public void dailyAlarmPostsTodaysCalendarNotificationAsTextWhenTheImageCannotBeHad() {
        SongAlarmTestSupport.setLocalTime(6, 30);
        // As the dashboard does at each start while daily notifications are on.
        AlarmScheduler.enableAlarmReceiver(app, AlarmReceiver.class);
        // Fires the first scheduled alarm as if its time had come. The receiver finishes its work
        // on the main looper, hence the wait for a notification.
        alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
        TestSupport.idleUntil(() -> shadowOf(nm).size() > 0);

        // Uses the same pattern as the expected image name, so 5 March 2024 would give 05.03.24.
        String today = new java.text.SimpleDateFormat("dd.MM.yy").format(new java.util.Date());
        assertEquals(java.util.Collections.singletonList("https://calendar.example/01.%20Daily/02.%20English/25.%20Today%20Calendar/" + today + "-e.jpg"),
                TestSupport.openedUrls);
        Notification notification = shadowOf(nm).getNotification(100);
        assertEquals(app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.string_om_shanti), notification.extras.getString(Notification.EXTRA_TEXT));
        // With no picture extra, the notification shows only title and text, because the download
        // was blocked.
        assertEquals(null, notification.extras.get(Notification.EXTRA_PICTURE));
    }

    @Test
    public void bootSetsTheDailyAndSongAlarmsAgain() {
        // English songs were switched on before the reboot.
        NotificationPrefs.putBoolean(app, app.getString(R.string.taffic_control_english_song), true);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        TestSupport.idleUntil(() -> shadowOf(nm).size() > 0);

        List<String> expected = new ArrayList<>();
        // One TrafficControlAlarmReceiver entry is expected per time in R.array.time, in that
        // array's order.
        for (String time : app.getResources().getStringArray(R.array.time)) expected.add("TrafficControlAlarmReceiver " + time);
        List<String> set = scheduled();
        // remove takes out the daily alarm, which has no song time, and returns true only if it
        // was scheduled.
        assertTrue(set.remove("AlarmReceiver null"));
        // Alarms are listed by trigger time, and times already past today come tomorrow.
        java.util.Collections.sort(set);
        assertEquals(expected, set);
        // The boot path also records in NotificationPrefs that the alarms are set.
        assertTrue(NotificationPrefs.getBoolean(app, "isAlarmSet"));
    }
}

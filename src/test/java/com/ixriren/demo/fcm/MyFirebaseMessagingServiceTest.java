/*
 * Robolectric tests of the push handler for "song" messages. Each test switches on the Hindi
 * traffic-control setting and one song in NotificationPrefs, and moves the local clock into a song
 * slot with SongAlarmTestSupport. It then delivers a message and checks the notification text, its
 * channel, and the AlarmActivity intent with its song URL and slot time. tearDown restores the
 * default time zone and the proxy after every test, so later tests see the real clock.
 */
package com.ixriren.demo.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.SongAlarmTestSupport;
import com.ixriren.demo.ui.AlarmActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Executors;

import app.util.NotificationPrefs;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @After
    public void tearDown() {
        SongAlarmTestSupport.restore();
    }

    /**
     * Delivers the message as a service start command with a "message" extra of "song". The second
     * test instead calls onMessageReceived directly.
     */
    private void push() {
        Robolectric.buildService(MyFirebaseMessagingService.class, new Intent().putExtra("message", "song")).create().startCommand(0, 1);
    }

    @Test
    public void pushInASongSlotNotifiesAndOpensTheAlarmScreenWhenTheSongIsOn() {
        // Hindi switched on in the traffic control screen; 05:52 falls in the 05:45 slot.
        String song = app.getString(R.string.hindi_third_song);
        NotificationPrefs.putBoolean(app, app.getString(R.string.taffic_control_hindi_song), true);
        NotificationPrefs.putBoolean(app, song, true);
        // The expected slot follows from the clock: 05:52 is seven minutes past 05:45, and the
        // intent below must carry "05:45".
        SongAlarmTestSupport.setLocalTime(5, 52);

        push();
        Notification notification = shadowOf(nm).getNotification(MyFirebaseMessagingService.NOTIFICATION_ID);
        assertEquals("Om Shanti: Satya Hi  Shiv Hai", notification.extras.getString(Notification.EXTRA_TEXT));
        // Android 8+ shows a notification only on a channel that exists.
        assertNotNull(nm.getNotificationChannel(notification.getChannelId()));
        Intent alarm = shadowOf(app).getNextStartedActivity();
        assertEquals(AlarmActivity.class.getName(), alarm.getComponent().getClassName());
        // Spaces in the song's file name appear as %20 in the expected URL, and the double space
        // as %20%20.
        assertEquals("https://files.example/brahma_kumari/trafficcontrol/Hindi/3_h_Satya%20Hi%20%20Shiv%20Hai.mp3", alarm.getStringExtra("SongUrl"));
        assertEquals("05:45", alarm.getStringExtra("SongTime"));

        // The slot's song switched off: nothing is shown.
        nm.cancelAll();
        NotificationPrefs.putBoolean(app, song, false);
        push();
        assertEquals(0, shadowOf(nm).size());
        // The earlier getNextStartedActivity already consumed the first intent, so null here means
        // the second push started nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void pushOnTheMessagingWorkerThreadLateInASlotStillFindsThatSlotsSong() throws Exception {
        // 10:44 is the end of the 10:30 slot; Firebase hands messages to a worker thread.
        NotificationPrefs.putBoolean(app, app.getString(R.string.taffic_control_hindi_song), true);
        NotificationPrefs.putBoolean(app, app.getString(R.string.hindi_fifth_song), true);
        SongAlarmTestSupport.setLocalTime(10, 44);
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        Bundle data = new Bundle();
        data.putString("message", "song");
        // The single-thread executor runs the call off the main thread. get() waits for it and
        // rethrows what it threw, so an exception there still fails the test.
        Executors.newSingleThreadExecutor().submit(() -> service.onMessageReceived(new RemoteMessage(data))).get();
        // Runs the work posted to the main looper, such as the toast, before the assertions read
        // it.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Notification called", ShadowToast.getTextOfLatestToast());
        Notification notification = shadowOf(nm).getNotification(MyFirebaseMessagingService.NOTIFICATION_ID);
        assertEquals("Om Shanti: Nit Yad Karo Man Se", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("10:30", shadowOf(app).getNextStartedActivity().getStringExtra("SongTime"));
    }
}

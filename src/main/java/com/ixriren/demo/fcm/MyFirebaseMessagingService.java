/*
 * Reacts to Firebase data messages by picking the song for the current time slot. When that song's
 * preference flag is set, it either posts a notification, wakes the screen and starts
 * AlarmActivity with the song's details, or posts a plain fallback notification. onMessageReceived
 * fills the song fields and then calls showSongAlarm, which reads them, so the fields act as
 * shared state between the two methods.
 */
package com.ixriren.demo.fcm;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.ui.AlarmActivity;
import com.ixriren.demo.ui.DashboardActivity;

import java.util.Calendar;

import app.util.NotificationPrefs;
import app.util.ToastHelper;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Song fields are written in onMessageReceived just before showSongAlarm reads them.
     */
    private String songName;
    private int songType;
    private String songUrl;
    public static String CHANNEL_ID = "persional_notifications";
    public static int NOTIFICATION_ID = 1;
    private String songTime;

    private void showSongAlarm() {
        NotificationCompat.Builder builder;
        Intent intent = new Intent(this, DashboardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26, and creating a channel whose id already
        // exists does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String channelName = getString(R.string.app_name);
            String description = getString(R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, channelName, importance);
            notificationChannel.setDescription(description);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        builder = new NotificationCompat.Builder(this, CHANNEL_ID);
        builder.setContentTitle(getString(R.string.app_name));
        builder.setSound(notificationSound);
        builder.setVibrate(new long[]{500, 500});
        builder.setSmallIcon(R.drawable.ic_om);
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);

        // The third "_"-separated piece becomes the display name. For example,
        // "01_morning_Peace.mp3" becomes "01_morning_Peace_mp3", which splits into four pieces and
        // gives "Peace". Names with fewer than three pieces stay whole, and songUrl was already
        // built from the full name.
        if (songName != null && !songName.isEmpty()) {
            String[] split = songName.replace(".", "_").split("_");
            if (split != null && split.length > 2) {
                songName = split[2];
            }
        }
        builder.setContentText(getString(R.string.string_om_shanti) + ": " + songName);
        // Reusing NOTIFICATION_ID replaces any earlier notification from this service.
        notificationManager.notify(NOTIFICATION_ID, builder.build());

        try {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // Wake locks are taken only while the screen is off, and each is given a timeout of
            // 10000 ms so it releases itself after 10 seconds. Any failure is only logged, and the
            // activity below is still started.
            if (pm != null && !pm.isScreenOn()) {
                @SuppressLint("InvalidWakeLockTag") PowerManager.WakeLock wl = pm.newWakeLock((PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE), "Brahma Kumaris:Traffic Control");
                wl.acquire(10000);
                @SuppressLint("InvalidWakeLockTag") PowerManager.WakeLock wl_cpu = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Brahma Kumaris:Traffic Control");
                wl_cpu.acquire(10000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        Intent i = new Intent(this, AlarmActivity.class);
        // Only spaces are percent-encoded; songUrl is non-null here because onMessageReceived sets
        // it before calling this method.
        i.putExtra("SongUrl", songUrl.replace(" ", "%20"));
        i.putExtra("SongName", songName);
        i.putExtra("SongTime", songTime);
        i.putExtra("TypeSong", songType);
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service context.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        startActivity(i);

    }

    /**
     * Fallback for a slot with no song name. It uses NOTIFICATION_ID too, so
     * it replaces an earlier notification with that id.
     */
    private void showDefaultNotification(String title, String message) {
        NotificationManager manager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        String id = "default";
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // The fallback notification uses its own "default" channel, created the same way on
            // API 26 and above.
            manager.createNotificationChannel(new NotificationChannel(id, "Default", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Notification notification = new NotificationCompat.Builder(getApplicationContext()
                , id)
                .setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(R.mipmap.ic_launcher)
                .build();

        manager.notify(NOTIFICATION_ID, notification);
    }


    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Messages arrive on a worker thread, and a toast needs the main thread's looper.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(this, "Notification called", Toast.LENGTH_LONG).show());
        // Only messages carrying a data payload are handled; a message with no data shows the
        // toast and nothing else.
        if (message.getData().size() > 0) {
            Calendar c = Calendar.getInstance();

            // Minute slots: 0–29 gives 0, 30–44 gives 30 and 45–59 gives 45. For example, 10:37
            // builds "10:30" and 07:50 builds "07:45".
            int min = c.get(Calendar.MINUTE);
            int localMin = 0;
            if (min >= 0 && min < 30) {
                localMin = 0;
            } else if (min >= 30 && min < 45) {
                localMin = 30;
            } else if (min >= 45 && min < 60) {
                localMin = 45;
            }
            // Hours are zero-padded to two digits, so 7 gives "07:".
            int hours = c.get(Calendar.HOUR_OF_DAY);
            songTime = "";
            if (hours < 10) {
                songTime += "0" + hours + ":";
            } else {
                songTime += hours + ":";
            }
            // Only slot 0 is below 9, giving "00"; the slots 30 and 45 are appended as they are.
            if (localMin < 9) {
                songTime += "0" + localMin;
            } else {
                songTime += "" + localMin;
            }

            // The slot string, such as "10:30", is the key used to look up the song title.
            songName = ToastHelper.getSongTitleForTime(this.getApplicationContext(), songTime);
            // The flag is looked up by song name before the emptiness test. When the flag is
            // false, neither notification is shown.
            boolean songFlag = NotificationPrefs.getSongFlag(this, songName);
            if (songFlag) {
                if (!TextUtils.isEmpty(songName)) {
                    songUrl = "https://files.example/brahma_kumari/trafficcontrol/Hindi/" + songName;
                    // The URL path is the same in both cases; only songType, 0 or 1, tells
                    // AlarmActivity which preference was set.
                    boolean hindiSongFlag = NotificationPrefs.getSongFlag(this, getString(R.string.taffic_control_hindi_song));
                    if (hindiSongFlag) {
                        songType = 0;
                    } else {
                        songType = 1;
                    }
                    showSongAlarm();
                } else {
                    // No space is inserted, so the message reads, for example, "Play Song10:30".
                    showDefaultNotification("Brahmakumaris", "Play Song" + songTime);
                }
            }
        }
    }

}

/*
 * Turns a timed song broadcast into a traffic-control reminder: a notification, a brief screen
 * wake-up and a launch of AlarmActivity with the song's details. onReceive stores the song time
 * and type from the intent in receiver fields and derives the song name and URL. If the reminder
 * is switched on and its time plus five minutes has not passed, it calls goAsync and starts
 * TrafficControlNotificationTask. That inner task reads the same fields in onPostExecute, after
 * onReceive has returned, and finishes the pending result last. A boot broadcast also arms,
 * through scheduleDailyAlarm, a daily repeating alarm aimed at AlarmReceiver.
 */
package com.ixriren.demo.receiver;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.PowerManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.ui.AlarmActivity;
import com.ixriren.demo.ui.DashboardActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Calendar;

import app.util.NotificationPrefs;
import app.util.SongScheduler;
import app.util.ToastHelper;

public class TrafficControlAlarmReceiver extends BroadcastReceiver {

    /**
     * Filled in onReceive and read later by the inner task, which passes them on to AlarmActivity;
     * the task may shorten songName before sending it.
     */
    private String songTime, songUrl, songName;
    private int songType;
    private PendingResult pendingResult;

    /**
     * Arms an inexact daily alarm whose broadcast goes to cls, first enabling that component. The
     * PendingIntent uses request code 100 with FLAG_UPDATE_CURRENT, so calling this again for the
     * same class replaces the earlier alarm instead of adding a second one.
     */
    public static void scheduleDailyAlarm(Context context, Class<?> cls) {

        //creating a cal object with current day/time
        Calendar calendar = Calendar.getInstance();

        // fires every day at 17:09
        calendar.set(Calendar.HOUR_OF_DAY, 17); //24 Hrs.
        // Milliseconds keep the current value. If 17:09 has already passed today, the first
        // trigger is moved to tomorrow.
        calendar.set(Calendar.MINUTE, 9);
        calendar.set(Calendar.SECOND, 0);
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) calendar.add(Calendar.DATE, 1);

        ComponentName receiver = new ComponentName(context, cls);

        PackageManager pm = context.getPackageManager();

        //enables receiver
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);

        Intent intent = new Intent(context, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Android 12 needs a mutability flag; the same as AlarmScheduler's for this request code.
        int flag = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT | flag);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // Inexact repeating lets the system shift each delivery to batch it with other alarms, so
        // the broadcast may arrive some time after 17:09; RTC_WAKEUP wakes the device for it.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The toast shows for any broadcast that carries an action, including boot.
        if (intent.getAction() != null && context != null) {
            Toast.makeText(context, "Notification received", Toast.LENGTH_SHORT).show();
            if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
                scheduleDailyAlarm(context, AlarmReceiver.class);
                new SongScheduler(context, songType);
            }
        }
        songType = intent.getIntExtra("TypeSong", 0);
        songTime = intent.getStringExtra("EnglishSongTime");
        // broadcasts without a song time (e.g. boot) carry nothing more to handle
        if (songTime == null) {
            return;
        }
        // The time must be hour:minute with both parts numeric; a string without a colon, or with
        // a part that is not a number, throws here and ends the broadcast with an exception.
        String[] timeStrings = songTime.split(":");
        Calendar calendar = Calendar.getInstance();
        Calendar timeCalendar = Calendar.getInstance();
        // Get the minutes and hour from the 2 elements
        int minutes = Integer.parseInt(timeStrings[1]);
        int hour = Integer.parseInt(timeStrings[0]);
        timeCalendar.set(Calendar.HOUR_OF_DAY, hour);
        // Adds a five-minute grace period. Calendar is lenient, so minute overflow rolls into the
        // next hour: 10:58 becomes 11:03. Both calendars keep the current seconds and
        // milliseconds, so the comparison is in effect to the minute.
        timeCalendar.set(Calendar.MINUTE, minutes + 5);
        boolean isOld = false;
        // isOld becomes true once now is past the song time plus five minutes. A 07:00 song
        // received at 07:06 is skipped, while at 07:04 it still fires. The date stays today, so a
        // song time earlier in the day counts as old.
        if (timeCalendar.before(calendar)) {
            isOld = true;
        } else {
            isOld = false;
        }

        boolean isCheckHindi =
                NotificationPrefs.getBoolean(context, context.getString(R.string.taffic_control_hindi_song));
        boolean isCheckEnglish =
                NotificationPrefs.getBoolean(context, context.getString(R.string.taffic_control_english_song));
        // The same name is appended to songUrl below and used in the fallback notification text.
        songName = ToastHelper.getSongTitleForTime(context, songTime);
        // Per-song switch, stored under the song name that ToastHelper.getSongTitleForTime gives.
        boolean isCheckTime =
                NotificationPrefs.getBoolean(context, songName);

        // The URL always uses the Hindi folder, whichever language switch is on.
        songUrl = "https://files.example/app/trafficcontrol/Hindi/" + songName;
        // Hindi takes precedence: when it is on, the English switch is not consulted. Both
        // branches start the same task, so a song fires when either switch is on, its own switch
        // is on and it is not old.
        if (isCheckHindi) {
            if (isCheckTime && !isOld) {
                // The broadcast is kept open until the task has posted the notification.
                pendingResult = goAsync();
                new TrafficControlNotificationTask(context,
                        context.getString(R.string.app_name),
                        (context.getString(R.string.string_notification_message))).execute();
            }
        } else {
            if (isCheckEnglish) {
                if (isCheckTime && !isOld) {
                    pendingResult = goAsync();
                    new TrafficControlNotificationTask(context,
                            context.getString(R.string.app_name),
                            (context.getString(R.string.string_notification_message))).execute();
                }
            }
        }
    }

    /**
     * Inner task that, on the main thread, posts the notification and launches AlarmActivity; it
     * reads songName, songUrl, songTime and songType and finishes pendingResult of the enclosing
     * receiver.
     */
    @SuppressLint("StaticFieldLeak")
    public class TrafficControlNotificationTask extends AsyncTask<String, Void, Bitmap> {
        private Context context;
        private String title, message, url;

        private TrafficControlNotificationTask(Context context, String title, String message) {
            this.context = context;
            this.title = title;
            this.message = message;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            try {
                java.net.URL url = new java.net.URL(this.url);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                Bitmap myBitmap = BitmapFactory.decodeStream(input);
                return myBitmap;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            Intent intent = new Intent(context, DashboardActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context
                    .NOTIFICATION_SERVICE);

            // The channel id is the app name, as in AlarmReceiver, so both receivers post to one
            // channel.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                String name = context.getString(R.string.app_name);
                String description = context.getString(R.string.app_name);
                int importance = NotificationManager.IMPORTANCE_DEFAULT;

                NotificationChannel mChannel = new NotificationChannel
                        (context.getString(R.string.app_name), name, importance);
                mChannel.setDescription(description);

                notificationManager.createNotificationChannel(mChannel);
            }
            // Android 12 needs a mutability flag.
            int flag = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0;
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent
                    .FLAG_UPDATE_CURRENT | flag);
            NotificationCompat.Builder notifyBuilder = new NotificationCompat
                    .Builder(context, context.getString(R.string.app_name))
                    .setChannelId(context.getString(R.string.app_name))
                    .setContentTitle(!TextUtils.isEmpty(title) ? title : context.getString(R.string.app_name))
                    .setContentText(message)
                    .setTicker(context.getString(R.string.app_name))
                    .setSmallIcon(R.drawable.ic_notification_mini_icon)
                    .setSound(alarmSound)
                    .setLights(Color.RED, 3000, 3000)
                    .setVibrate(new long[]{500, 500})
                    .setWhen(System.currentTimeMillis())
                    .setDefaults(NotificationCompat.DEFAULT_SOUND)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent);
            if (result != null) {
                notifyBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(result));
            } else {
                if (songName != null
                        && !songName.isEmpty()) {
                    // Example: a name such as 01_Morning_Song.mp3 becomes 01_Morning_Song_mp3 and
                    // splits into four parts, and parts[2] gives Song. A name with two or fewer
                    // parts is kept whole. This overwrites the songName field, so AlarmActivity
                    // also receives the shortened name.
                    String[] parts = songName.replace(".", "_").split("_");
                    if (parts != null && parts.length > 2) {
                        songName = parts[2];
                    }
                }
                notifyBuilder.setContentText(context.getString(R.string.string_om_shanti) + ": " + songName);
            }
            // Id 100 is shared with AlarmReceiver.
            notificationManager.notify(100, notifyBuilder.build());
            try {
                PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                if (powerManager != null) {
                    boolean isScreenOn = powerManager.isScreenOn();
                    // Only when the screen is off. The full wake lock with ACQUIRE_CAUSES_WAKEUP
                    // turns the screen on, and the partial lock keeps the CPU running. Both are
                    // acquired with a timeout, so they release on their own.
                    if (!isScreenOn) {
                        PowerManager.WakeLock wakeLock =
                                powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK
                                                | PowerManager.ACQUIRE_CAUSES_WAKEUP |
                                                PowerManager.ON_AFTER_RELEASE,
                                        "DemoApp:Traffic Control");
                        wakeLock.acquire(10 * 1000L /*10 seconds */);
                        PowerManager.WakeLock wakeLockCPU = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "DemoApp:Traffic Control");
                        wakeLockCPU.acquire(10 * 1000L /*10 seconds */);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            Intent intentService = new Intent(context, AlarmActivity.class);
            intentService.putExtra("SongUrl",songUrl);
            intentService.putExtra("SongName",songName);
            intentService.putExtra("SongTime",songTime);
            intentService.putExtra("TypeSong",songType);
            // NEW_TASK is required to start an activity from a non-activity context; together with
            // MULTIPLE_TASK it lets each launch open a separate task.
            intentService.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            context.startActivity(intentService);
            // Called after startActivity; it closes the broadcast held open by goAsync in
            // onReceive.
            pendingResult.finish();
        }
    }
}

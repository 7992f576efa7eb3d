/*
 * Posts a daily picture notification, and after a reboot re-arms the traffic alarms. On the boot
 * broadcast, if either traffic-control language switch is stored on, onReceive passes the time
 * resource array to ToastHelper.scheduleTrafficAlarms and records isAlarmSet. Then, for any
 * broadcast, it builds the day's image address from the current date and hands it to
 * ImageNotificationTask. goAsync keeps the broadcast alive while the task downloads the image off
 * the main thread. The task's onPostExecute posts the notification and only then finishes the
 * pending result, so those two steps must stay in that order.
 */
package com.ixriren.demo.receiver;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.ui.DashboardActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Calendar;

import app.util.DateFormatHelper;
import app.util.NotificationPrefs;
import app.util.ToastHelper;

public class AlarmReceiver extends BroadcastReceiver {
    /**
     * Set in onReceive and finished by the inner task; it is held as a field because the task
     * outlives the onReceive call that created it.
     */
    private PendingResult pendingResult;

    @Override
    public void onReceive(Context context, Intent intent) {
       try{
           Log.d("DemoApp", "onPostExecute called");
           // The daily alarm armed by TrafficControlAlarmReceiver.scheduleDailyAlarm carries no
           // action, so it skips this block and goes straight to the image notification.
           if (intent.getAction() != null && context != null) {
               if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
                   boolean isCheckHindi =
                           NotificationPrefs.getBoolean(context, context.getString(R.string.taffic_control_hindi_song));
                   boolean isCheckEnglish =
                           NotificationPrefs.getBoolean(context, context.getString(R.string.taffic_control_english_song));
                   if (isCheckHindi || isCheckEnglish) {
                       String[] timeArray =
                               context.getResources().getStringArray(R.array.time);
                       ToastHelper.scheduleTrafficAlarms(context, timeArray, 0);
                       NotificationPrefs.putBoolean(context,
                               "isAlarmSet", true);
                   }
               }
           }
           Calendar cal = Calendar.getInstance();
           int day = cal.get(Calendar.DAY_OF_MONTH);
           // Calendar.MONTH counts from zero, so the +1 gives 1 to 12; the year is cut to its last
           // two digits before formatting.
           int month = cal.get(Calendar.MONTH) + 1;
           int year = cal.get(Calendar.YEAR) % 100;
           String currentdate = DateFormatHelper.formatDate(day, month, year);
           String imageUrl = "https://calendar.example/01.%20Daily/02.%20English/25.%20Today%20Calendar/"
                   + currentdate + "-e.jpg";
           // The download must not run on the main thread, so it is passed to an AsyncTask. The
           // broadcast is kept open until the task has posted the notification.
           pendingResult = goAsync();
           new ImageNotificationTask(context,
                   context.getString(R.string.app_name),
                   (context.getString(R.string.string_notification_message)), imageUrl).execute();
       }catch (IllegalArgumentException ex){
           ex.printStackTrace();
       }
    }

    /**
     * Non-static inner task: it finishes the outer receiver's pendingResult and holds the
     * receiver's Context until it completes.
     */
    @SuppressLint("StaticFieldLeak")
    public class ImageNotificationTask extends AsyncTask<String, Void, Bitmap> {
        private Context context;
        private String title, message, imageUrl;

        private ImageNotificationTask(Context context, String title, String message, String imageUrl) {
            this.context = context;
            this.title = title;
            this.message = message;
            this.imageUrl = imageUrl;
        }

        /**
         * Returns null on any IOException, including an HTTP error status raised by
         * getInputStream. BitmapFactory also returns null for bytes it cannot decode, and
         * onPostExecute treats both cases alike.
         */
        @Override
        protected Bitmap doInBackground(String... params) {
            try {
                java.net.URL url = new java.net.URL(imageUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                Bitmap myBitmap = BitmapFactory.decodeStream(input);
                input.close();
                connection.disconnect();
                return myBitmap;

            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Runs on the main thread after the download finishes.
         */
        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            Intent intent = new Intent(context, DashboardActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context
                    .NOTIFICATION_SERVICE);

            // Channels exist only from Android O on. The channel id is the app name string, and
            // the builder below is given the same id, so the two must match. Creating a channel
            // that already exists does not reset the user's settings for it.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                String name = context.getString(R.string.app_name);
                String description = context.getString(R.string.app_name);
                int importance = NotificationManager.IMPORTANCE_DEFAULT;

                NotificationChannel mChannel = new NotificationChannel
                        (context.getString(R.string.app_name), name, importance);
                mChannel.setDescription(description);

                notificationManager.createNotificationChannel(mChannel);
            }
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and updates its
            // extras.
            // Android 12 needs a mutability flag.
            int flag = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0;
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent
                    .FLAG_UPDATE_CURRENT | flag);
            NotificationCompat.Builder notifyBuilder = new NotificationCompat
                    .Builder(context,context.getString(R.string.app_name))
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
            // A decoded picture is shown in the expanded style; without one, a fixed text replaces
            // the message.
            if (result != null) {
                notifyBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(result));
            } else {
                notifyBuilder.setContentText(context.getString(R.string.string_om_shanti));
            }
            // Fixed id 100 is the same one TrafficControlAlarmReceiver uses, so each post replaces
            // whichever notification from either receiver is showing.
            notificationManager.notify(100, notifyBuilder.build());
            // Ends the broadcast held open by goAsync; this is the only place it is finished, so
            // any exit from this method before this line leaves the broadcast open.
            pendingResult.finish();
        }
    }
}

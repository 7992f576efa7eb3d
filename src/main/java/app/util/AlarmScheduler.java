package app.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;


import java.util.Calendar;

public class AlarmScheduler {

    /**
     * Disabling the receiver stops it from getting broadcasts. DONT_KILL_APP keeps the running
     * process alive.
     */
    public static void disableAlarmReceiver(Context context, Class<?> cls) {

        ComponentName receiver = new ComponentName(context, cls);
        PackageManager pm = context.getPackageManager();

        // disable the receiver
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

        Intent intent = new Intent(context, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        int flag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;
        PendingIntent pending = PendingIntent.getBroadcast(context, 100, intent,
                flag);

        AlarmManager myAlarm = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);

        myAlarm.cancel(pending);
        pending.cancel();
    }

    public static void enableAlarmReceiver(Context context, Class<?> cls) {
        // Targets 06:30:00 today with millis left unchanged. A time already past starts tomorrow,
        // then repeats daily.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 6);
        calendar.set(Calendar.MINUTE, 30);
        calendar.set(Calendar.SECOND, 0);
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) calendar.add(Calendar.DATE, 1);

        // enable receiver
        ComponentName receiver = new ComponentName(context, cls);

        PackageManager pm = context.getPackageManager();

        // Add enable feature
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        // Add enable feature end

        // Set the Repeating Alarm
        Intent alarmIntent = new Intent(context, cls);
        alarmIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);


        // Request code 100 with FLAG_UPDATE_CURRENT reuses an existing matching PendingIntent and
        // updates its extras, so a repeat call reschedules rather than adding a second alarm.
        // Android 12 needs a mutability flag, the same as disableAlarmReceiver's so that its cancel
        // matches.
        int flag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 100, alarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | flag);

        AlarmManager alarmmanager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        // Since Android 4.4, repeating alarms are inexact, so delivery may drift from 06:30.
        alarmmanager.setRepeating(AlarmManager.RTC_WAKEUP,
                calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY,
                pendingIntent);
    }
}

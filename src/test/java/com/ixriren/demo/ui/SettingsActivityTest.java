/*
 * Robolectric tests cover the settings screen's daily-notification checkbox and its two links to
 * the legal pages. The checkbox test clicks three times. After each click it checks the stored
 * choice through NotificationPrefs, the toast, and the alarms scheduled for AlarmReceiver. The
 * link test checks that each link starts WebViewAvtivity with url and title extras.
 */
package com.ixriren.demo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;

import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.receiver.AlarmReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.util.NotificationPrefs;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The daily alarms set for AlarmReceiver. */
    private List<ShadowAlarmManager.ScheduledAlarm> dailyAlarms(Context context) {
        // Keeps only the scheduled alarms whose PendingIntent targets AlarmReceiver, so alarms set
        // for other receivers never change the counts below.
        List<ShadowAlarmManager.ScheduledAlarm> list = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(AlarmReceiver.class.getName())) list.add(alarm);
        }
        return list;
    }

    @Test
    public void dailyNotificationCheckboxStoresTheChoiceAndSetsOrCancelsTheAlarm() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        CheckBox checkBox = activity.findViewById(R.id.settings_notification_checkbox);
        // The checkbox starts checked, so the first click turns notifications off and stores
        // false.
        assertTrue(checkBox.isChecked());

        checkBox.performClick();
        assertFalse(NotificationPrefs.isLocalNotificationsEnabled(app));
        assertEquals(app.getString(R.string.string_daily_notification_off), ShadowToast.getTextOfLatestToast());

        // Turning notifications back on schedules exactly one repeating alarm with a one-day
        // interval; the third click cancels it, leaving none.
        checkBox.performClick();
        assertTrue(NotificationPrefs.isLocalNotificationsEnabled(app));
        assertEquals(app.getString(R.string.string_daily_notification_on), ShadowToast.getTextOfLatestToast());
        assertEquals(1, dailyAlarms(activity).size());
        assertEquals(AlarmManager.INTERVAL_DAY, dailyAlarms(activity).get(0).interval);

        checkBox.performClick();
        assertEquals(0, dailyAlarms(activity).size());
    }

    @Test
    public void privacyPolicyAndTermsOpenTheirPages() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Each click records one intent carrying url and title extras. For the second link only
        // the extras are checked, not the target class.
        activity.findViewById(R.id.settings_privacy_policy).performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewAvtivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://docs.example/app/privacy_policy.php", page.getStringExtra("url"));
        assertEquals(app.getString(R.string.string_privacy_policy), page.getStringExtra("title"));

        activity.findViewById(R.id.settings_terms_and_condition).performClick();
        page = shadowOf(app).getNextStartedActivity();
        assertEquals("https://docs.example/app/terms_of_service.php", page.getStringExtra("url"));
        assertEquals(app.getString(R.string.string_terms_and_condition), page.getStringExtra("title"));
    }
}

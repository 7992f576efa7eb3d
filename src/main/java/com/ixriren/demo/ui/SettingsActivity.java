/*
 * Settings screen with a daily-notification checkbox and two document links. The checkbox starts
 * from the saved NotificationPrefs flag. Each toggle saves the new value, then turns AlarmReceiver
 * on or off through AlarmScheduler and confirms with a toast. The privacy-policy and terms rows
 * each open WebViewAvtivity, passing a "url" extra for the page and a "title" extra for its
 * heading.
 */
package com.ixriren.demo.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.receiver.AlarmReceiver;

import app.util.AlarmScheduler;
import app.util.ContextLocaleWrapper;
import app.util.NotificationPrefs;

public class SettingsActivity extends AppCompatActivity {
    @Override
    protected void attachBaseContext(Context base) {
        // Because the wrap happens before onCreate, resources on this screen resolve through the
        // context that ContextLocaleWrapper returns.
        super.attachBaseContext(ContextLocaleWrapper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        getSupportActionBar().setTitle(R.string.string_title_activity_settings);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        CheckBox switchBtn;

        switchBtn = findViewById(R.id.settings_notification_checkbox);
        boolean enabled = NotificationPrefs.isLocalNotificationsEnabled(this);
        // The stored state is applied before the listener is attached, so restoring it neither
        // saves the flag again nor touches the alarm receiver.
        switchBtn.setChecked(enabled);

        switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The preference is written first and the receiver is switched second, so both
                // follow the same isChecked value.
                NotificationPrefs.setLocalNotificationsEnabled(SettingsActivity.this, isChecked);
                if (isChecked) {
                    AlarmScheduler.enableAlarmReceiver(SettingsActivity.this, AlarmReceiver.class);
                    Toast.makeText(SettingsActivity.this,
                            getString(R.string.string_daily_notification_on),
                            Toast.LENGTH_SHORT).show();
                } else {
                    AlarmScheduler.disableAlarmReceiver(SettingsActivity.this, AlarmReceiver.class);
                    Toast.makeText(SettingsActivity.this,
                            getString(R.string.string_daily_notification_off),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        findViewById(R.id.settings_privacy_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both rows launch the same web view screen and differ only in their two extras.
                startActivity(new Intent(SettingsActivity.this, WebViewAvtivity.class)
                        .putExtra("url", "https://docs.example/app/privacy_policy.php")
                        .putExtra("title", getString(R.string.string_privacy_policy)));
            }
        });

        findViewById(R.id.settings_terms_and_condition).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingsActivity.this, WebViewAvtivity.class)
                        .putExtra("url", "https://docs.example/app/terms_of_service.php")
                        .putExtra("title", getString(R.string.string_terms_and_condition)));
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, not just Up, closes the screen; the item is then passed to the
        // superclass.
        finish();
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Static screen: it inflates the history layout, sets the action-bar title and the Up arrow, and
 * closes on any menu selection.
 */
package com.ixriren.demo.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.ixriren.brahmakumaris.R;

import app.util.ContextLocaleWrapper;

/**
 * Opened by the dashboard's History tile; shows the history text.
 */
public class HistoryActivity extends AppCompatActivity {

    /**
     * Wraps the base context with ContextLocaleWrapper before attaching it, so resources resolve
     * through the wrapped context, as in the other screens here.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(ContextLocaleWrapper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        getSupportActionBar().setTitle(getString(R.string.bk_history));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The only item is Up, which closes this screen.
        finish();
        return super.onOptionsItemSelected(item);
    }
}

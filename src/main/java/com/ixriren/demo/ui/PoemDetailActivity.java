/*
 * Shows one poem passed in through intent extras and lets the user share it as plain text.
 * onCreate reads "poemTitle", "poemString" and "position" from the launching intent, shows the
 * title with stars stripped and the body as given, loads a banner ad, and warns by toast when
 * there is no connection. The share menu item builds an ACTION_SEND chooser whose text is the
 * title, the body, the share_text string and the package name. Up navigation finishes the
 * activity.
 */
package com.ixriren.demo.ui;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.model.InternetConnection;

import app.util.ContextLocaleWrapper;
import app.util.ToastHelper;

public class PoemDetailActivity extends AppCompatActivity {

    // variables
    private ScrollView scrollView;
    /**
     * Raw extras as received; only the on-screen copy of the title goes through removeStars.
     */
    private String poemTitle;
    private String poemString;
    private String position;
    private TextView titleView, poemView;
    private boolean noInternetShown = false;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ContextLocaleWrapper.wrap(newBase));
    }

    @SuppressLint("MissingPermission")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poem_detail);
        titleView = findViewById(R.id.titleTextView);
        poemView = findViewById(R.id.poemTextView);
        scrollView = findViewById(R.id.screen);
        getSupportActionBar().setTitle(getString(R.string.string_poem));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        poemTitle = getIntent().getStringExtra("poemTitle");
        poemString = getIntent().getStringExtra("poemString");
        position = getIntent().getStringExtra("position");


        // The shared text below uses the raw poemTitle, so any stars stripped here still appear in
        // what is shared.
        titleView.setText(ToastHelper.removeStars(poemTitle));
        poemView.setText(poemString);

        Log.d("tag", "onCreate: " + poemString);

        loadAd();

        // The poem comes from the intent, so a missing connection only brings up a notice; the
        // screen still shows its content.
        if(!InternetConnection.checkConnection(this)) {
            Toast.makeText(this, getString(R.string.internet_connection_for_new_data),
                    Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the share item this class handles in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.share_pdf_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if(id == R.id.share_icon) {

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");

            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Add data to the intent, the receiving app will decide what to do with it.
            shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
            // Text layout is title, newline, body, newline, then share_text with the package name
            // appended directly after it, with no separator.
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, poemTitle + "\n" +
                    poemString + "\n" + getString(R.string.share_text) + getPackageName());
            // createChooser shows the app picker on every share instead of going straight to a
            // default app.
            startActivity(Intent.createChooser(shareIntent, getString(R.string.string_choose_app)));

            Log.d("tag", "onOptionsItemSelected: " + poemString);

        }
        // Up arrow closes the screen; it is checked separately, so it does not depend on the share
        // branch.
        if(id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The ad view is looked up on each call. Its visibility follows the listener: hidden on error,
     * shown again from onAdLoaded().
     */
    @SuppressLint("MissingPermission")
    private void loadAd() {
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener()
        {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                super.onAdFailedToLoad(error);
                adView.setVisibility(View.GONE);
            }
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });
    }
}

/*
 * Menu screen with two tappable panels and a banner ad. onCreate loads the banner and attaches a
 * listener that hides it when loading fails and shows it when an ad arrives. It then sets up the
 * action bar and makes one panel open TodaysPoemActivity and the other open PoemActivity. Neither
 * panel finishes this activity, so back returns here, and up navigation closes it.
 */
package com.ixriren.demo.ui;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.ixriren.brahmakumaris.R;

import app.util.ContextLocaleWrapper;

public class PoemAndTodaysPoemActivity extends AppCompatActivity {

    /**
     * Kept as a field because both the anonymous listener and loadAd() reach it.
     */
    private AdView adView;
    // todays poem
    private RelativeLayout todaysPoemLayout;
    private RelativeLayout poemLayout;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ContextLocaleWrapper.wrap(newBase));
    }

    @SuppressLint("MissingPermission")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poem_and_todays_poem);
        adView = findViewById(R.id.adView);

        // This request goes out before the listener below is attached; loadAd() at the end of
        // onCreate sends another one once the listener is in place.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        // The banner's visibility follows this listener: GONE from onAdFailedToLoad, VISIBLE again from onAdLoaded.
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
        getSupportActionBar().setTitle(getString(R.string.string_poem));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Layouts are found by id and used only as click targets.
        todaysPoemLayout = findViewById(R.id.relatie_first);
        poemLayout = findViewById(R.id.relatie_second);
        todaysPoemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(PoemAndTodaysPoemActivity.this, TodaysPoemActivity.class);
                startActivity(i);
            }
        });


        poemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(PoemAndTodaysPoemActivity.this, PoemActivity.class);
                startActivity(i);

            }
        });

        // call loadAd()
        loadAd();
    }

    @SuppressLint("MissingPermission")
    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up arrow closes this screen.
        if(item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}

package com.ixriren.demo.ui;

import a7.d_2;
import a7.g_2;
import a7.m_2;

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

/**
 * Hub screen with two tappable rows. One opens TodaysPoemActivity and the other opens
 * PoemActivity, beside a banner ad.
 */
public class PoemAndTodaysPoemActivity extends AppCompatActivity {

    private AdView adView;
    // todays poem
    private RelativeLayout todaysPoemLayout;
    private RelativeLayout poemLayout;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ContextLocaleWrapper.wrap(newBase));
    }

    /**
     * Only silences lint's permission check for the ad calls.
     */
    @SuppressLint("MissingPermission")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poem_and_todays_poem);
        adView = findViewById(R.id.adView);

        g_2 adRequest = new g_2.a_2().g();
        adView.b(adRequest);


        // The banner's visibility follows this listener: GONE from e(m_2), VISIBLE again from i().
        adView.setAdListener(new d_2()
        {
            @Override
            public void e(m_2 error) {
                super.e(error);
                adView.setVisibility(View.GONE);
            }
            @Override
            public void i() {
                super.i();
                adView.setVisibility(View.VISIBLE);
            }
        });
        V().v(getString(R.string.string_poem));
        V().r(true);
        V().s(true);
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

    /**
     * Builds a fresh request on every call. Nothing from the request issued earlier in onCreate is
     * reused.
     */
    @SuppressLint("MissingPermission")
    private void loadAd() {
        g_2 adRequest = new g_2.a_2().g();
        adView.b(adRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}

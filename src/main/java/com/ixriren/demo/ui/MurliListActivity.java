/*
 * Shows a fixed list of 26 murli language entries, each pairing a localized name string with an
 * icon, in a vertical RecyclerView backed by MurliAdapter. The data is built once in onCreate from
 * two parallel arrays. No network or stored data is involved, apart from the banner ad.
 */
package com.ixriren.demo.ui;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.model.ModelMurli;

import app.adapters.MurliAdapter;

import app.util.ContextLocaleWrapper;

import java.util.ArrayList;

public class MurliListActivity extends AppCompatActivity {
    @Override
    protected void attachBaseContext(Context base) {
        // The base context is wrapped before attaching, so the getString calls in onCreate resolve
        // through the wrapped context.
        super.attachBaseContext(ContextLocaleWrapper.wrap(base));
    }

    @Override
    @SuppressLint("MissingPermission")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_murli);
        getSupportActionBar().setTitle(R.string.murli);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // This screen's banner uses the id adViewNew, not adView.
        AdView adView = findViewById(R.id.adViewNew);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The banner is hidden when loading fails and shown once an ad loads.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerMurli);
        ArrayList<ModelMurli> dataModel = new ArrayList<>();
        // The order must match murliList index for index. ic_tamil appears twice: at 2 for Tamil
        // and at 16 for the Lanka Tamil entry. This array needs at least 26 items, or the loop runs
        // past its end.
        int imageArray[] = {R.drawable.ic_hindi, R.drawable.ic_english, R.drawable.ic_tamil, R.drawable.ic_telugu,
                R.drawable.ic_kannad, R.drawable.ic_malyalam, R.drawable.ic_bengali, R.drawable.ic_asame, R.drawable.ic_odiya,
                R.drawable.ic_punjabi, R.drawable.ic_marathi, R.drawable.ic_nepali, R.drawable.ic_dutch, R.drawable.ic_spanish,
                R.drawable.ic_italian, R.drawable.ic_chanaines, R.drawable.ic_tamil, R.drawable.ic_french, R.drawable.ic_greek,
                R.drawable.ic_hungarian, R.drawable.ic_korean, R.drawable.ic_polish, R.drawable.ic_portugese, R.drawable.ic_sindhi,
                R.drawable.ic_thai, R.drawable.ic_sinhala};
        // Fixed at 26 slots. The loop below runs to murliList.length, so adding a language means
        // growing this array, adding its string, and adding an icon at the same index.
        String[] murliList = new String[26];
        murliList[0] = getString(R.string.hindi_murli);
        murliList[1] = getString(R.string.english_murli);
        murliList[2] = getString(R.string.tamil_murli);
        murliList[3] = getString(R.string.telugu_murli);
        murliList[4] = getString(R.string.kannada_murli);
        murliList[5] = getString(R.string.malayalam_murli);
        murliList[6] = getString(R.string.bengali_murli);
        murliList[7] = getString(R.string.assame_murli);
        murliList[8] = getString(R.string.odiya_murli);
        murliList[9] = getString(R.string.panjabi_murli);
        murliList[10] = getString(R.string.marathi_muarli);
        murliList[11] = getString(R.string.nepali_murli);
        murliList[12] = getString(R.string.deutch_murli);
        murliList[13] = getString(R.string.spanish_murli);
        murliList[14] = getString(R.string.italian_murli);
        murliList[15] = getString(R.string.chinese_murli);
        murliList[16] = getString(R.string.tamil_lanka_murli);
        murliList[17] = getString(R.string.french_murli);
        murliList[18] = getString(R.string.greek_murli);
        murliList[19] = getString(R.string.hungraian_murli);
        murliList[20] = getString(R.string.korean_murli);
        murliList[21] = getString(R.string.polish_murli);
        murliList[22] = getString(R.string.portuguese_murli);
        murliList[23] = getString(R.string.singhi_murli);
        murliList[24] = getString(R.string.thai_murli);
        murliList[25] = getString(R.string.sinhala_murli);
        // Each entry takes the name and icon at the same index; for example, i = 16 pairs
        // tamil_lanka_murli with ic_tamil.
        for (int i = 0; i < murliList.length; i++) {
            ModelMurli modelMurli = new ModelMurli();
            modelMurli.setMurli(murliList[i]);
            modelMurli.setImageMurli(imageArray[i]);
            dataModel.add(modelMurli);
        }

        MurliAdapter murliAdapter;
        // The adapter receives the Activity itself, not the application context.
        murliAdapter = new MurliAdapter(this, dataModel);
        // One entry per row, top to bottom, in array order.
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(murliAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen; other items go to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Lists magazine categories in a two-column grid. onCreate reads a cached GetListResponse: when
 * one exists and its magazinecategory flag is not "1", the cached SongsCategory saved in
 * NotificationPrefs fills the grid; otherwise loadMagazines calls the API. A successful fetch
 * replaces the adapter, saves the list and resets the flag to "0", so the next visit reads the
 * cache. Offline, a panel with a retry button is shown instead.
 */
package com.ixriren.demo.ui;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.model.InternetConnection;
import com.ixriren.demo.model.SongsCategory;
import com.ixriren.demo.model.getapilist.GetListResponse;

import app.adapters.MagazineAdapter;

import java.util.ArrayList;
import java.util.List;

import app.util.ContextLocaleWrapper;
import app.util.NotificationPrefs;
import app.util.ToastHelper;

import api.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MagazinesCategoryActivity extends AppCompatActivity {
    private Context appContext;
    /**
     * Starts as an empty list in onCreate and is replaced by the server's names after a successful
     * fetch.
     */
    private List<String> magazineNames;
    private MagazineAdapter magazineAdapter;
    private ProgressBar progressBar;
    private Button turnOnInternetButton;
    private LinearLayout parentLayout;
    private RecyclerView recyclerMagazines;

    /**
     * Fetches asynchronously when online; when offline it shows the retry panel and wires its
     * button.
     */
    private void loadMagazines() {
        if (InternetConnection.checkConnection(appContext)) {
            progressBar.setVisibility(View.VISIBLE);
            // Retrofit's enqueue delivers these callbacks on the main thread, so they may touch
            // views directly.
            ApiClient.getService().dataMagazine("SampleVendor").enqueue(new Callback<SongsCategory>() {
                @Override
                public void onFailure(Call<SongsCategory> call, Throwable t) {
                    // A failure stops the progress bar, logs and shows a toast; the adapter keeps
                    // whatever it had.
                    progressBar.setVisibility(View.INVISIBLE);
                    Log.e("TAG", "onFailure: " + t.getLocalizedMessage());
                    ToastHelper.showToast(appContext, getString(R.string.no_data));
                }

                @Override
                public void onResponse(Call<SongsCategory> call, Response<SongsCategory> response) {
                    // The spinner stops for every response, whether successful or not.
                    progressBar.setVisibility(View.INVISIBLE);
                    if (response.isSuccessful()) {
                        SongsCategory songsCategory = response.body();
                        // Only a body whose result equals "success" replaces the list. Any other
                        // value shows magazine_not_found, while an HTTP error shows no_magazine.
                        if (songsCategory.getResult().equals("success")) {
                            magazineNames = songsCategory.getNames();
                            // A new adapter is built for each fetch instead of updating the old
                            // one.
                            magazineAdapter = new MagazineAdapter(magazineNames, appContext);
                            recyclerMagazines.setAdapter(magazineAdapter);
                            // Saved so onCreate can fill the grid later without a network call.
                            NotificationPrefs.saveMagazineListData(MagazinesCategoryActivity.this, songsCategory);
                            ToastHelper.sendDataToServer(MagazinesCategoryActivity.this, "magazinecategory");

                            // Setting the flag to "0" marks the cache as current. For example, a
                            // flag of "1" sends onCreate to the network; after this save, the next
                            // onCreate reads the cache.
                            GetListResponse lstObj = NotificationPrefs.loadListResponse(MagazinesCategoryActivity.this);
                            if (lstObj != null) {
                                lstObj.getResponse().setMagazinecategory("0");
                                NotificationPrefs.saveListResponse(MagazinesCategoryActivity.this, lstObj);
                            }
                        } else {
                            ToastHelper.showToast(appContext, getString(R.string.magazine_not_found));
                        }
                    } else {
                        ToastHelper.showToast(appContext, getString(R.string.no_magazine));
                    }
                }
            });
        } else {
            // No request is made while offline; the panel stays until the button finds a
            // connection.
            progressBar.setVisibility(View.INVISIBLE);
            parentLayout.setVisibility(View.VISIBLE);
            turnOnInternetButton.setText(R.string.turn_on_internet);
            turnOnInternetButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The label changes to try_again on the first click, whatever the outcome.
                    turnOnInternetButton.setText(R.string.try_again);
                    // If the connection has returned, the fetch runs and the panel hides;
                    // otherwise Wi-Fi settings open and the panel stays visible.
                    if (InternetConnection.checkConnection(appContext)) {
                        loadMagazines();
                        parentLayout.setVisibility(View.INVISIBLE);

                    } else {
                        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        parentLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context before attaching, so resources read by this screen come from the
        // wrapped context.
        super.attachBaseContext(ContextLocaleWrapper.wrap(base));
    }

    @Override
    @SuppressLint("MissingPermission")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magazines);
        appContext = getApplicationContext();
        recyclerMagazines = (RecyclerView) findViewById(R.id.recyclerMagazines);
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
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
        parentLayout = findViewById(R.id.parentLayout);
        progressBar = findViewById(R.id.progressBar);
        turnOnInternetButton = findViewById(R.id.turn_on_internet);
        getSupportActionBar().setTitle(getString(R.string.magazines));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        magazineNames = new ArrayList<String>();
        // Two columns, scrolling vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(appContext, 2, GridLayoutManager.VERTICAL, false);
        recyclerMagazines.setLayoutManager(gridLayoutManager);

        GetListResponse lstObj = NotificationPrefs.loadListResponse(MagazinesCategoryActivity.this);
        // No cached response always means a network fetch; only a flag of exactly "1" forces a
        // refresh when a cache exists.
        if (lstObj != null && !lstObj.getResponse().getMagazinecategory().equals("1")) {
            SongsCategory songsCategory = NotificationPrefs.getMagazineListData(MagazinesCategoryActivity.this);
            magazineAdapter = new MagazineAdapter(songsCategory.getNames(), appContext);
            recyclerMagazines.setAdapter(magazineAdapter);
        } else {
            loadMagazines();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Returns true for every item without calling super, so this method consumes all menu
        // selections.
        return true;
    }
}

/*
 * Shows the song categories in a two-column grid. On create, it reads a stored GetListResponse
 * from NotificationPrefs. If one exists and its songcategory flag is anything other than "1", the
 * grid is filled from the saved category list without a network call; otherwise loadCategories
 * fetches the list through ApiClient. A successful fetch saves the list, reports "songcategory"
 * through ToastHelper.sendDataToServer and sets the stored flag to "0", so later launches reuse
 * the saved copy until the flag is "1" again.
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

import app.adapters.SongCategoryAdapter;

import api.ApiClient;

import java.util.ArrayList;
import java.util.List;

import app.util.ToastHelper;
import app.util.NotificationPrefs;
import app.util.ContextLocaleWrapper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SongsCategoryActivity extends AppCompatActivity {
    private Context context;
    private RecyclerView recyclerView;
    private SongCategoryAdapter categoryAdapter;
    private List<String> categoryNames;
    private ProgressBar progressBar;
    private LinearLayout offlineLayout;
    private Button retryButton;

    /**
     * Wraps the base context before any resource lookup, so strings and layouts follow the locale
     * ContextLocaleWrapper applies.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ContextLocaleWrapper.wrap(newBase));
    }

    @SuppressLint("MissingPermission")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_songs);
        context = getApplicationContext();

        // The ad view appears only after a successful load and is taken out of layout on failure.
        final AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                adView.setVisibility(View.GONE);
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        offlineLayout = (LinearLayout) findViewById(R.id.parentLayout);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        retryButton = (Button) findViewById(R.id.turn_on_internet);

        // Starts empty and is replaced by the fetched names in loadCategories.
        categoryNames = new ArrayList<>();
        getSupportActionBar().setTitle(R.string.songs);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Two columns, scrolling vertically and not reversed.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);

        GetListResponse response = NotificationPrefs.loadListResponse(this);

        // With no stored response, the method always fetches. This covers a first launch before
        // any list response has been saved.
        if (response != null) {
            if (!response.getResponse().getSongcategory().equals("1")) {
                // In this class, the category list is saved in loadCategories just before the flag
                // is set to "0", and this branch reads that saved copy.
                SongsCategory category = NotificationPrefs.getSongListData(SongsCategoryActivity.this);
                categoryAdapter = new SongCategoryAdapter(context, category.getNames());
                recyclerView.setAdapter(categoryAdapter);
            } else
                loadCategories();
        } else loadCategories();

    }


    /**
     * When online, it fetches the categories. A successful response with result "success" fills
     * the grid and updates the stored copy and flag; other outcomes show a toast and leave the
     * grid unchanged. When offline, it shows offlineLayout, and each retry tap either reloads or
     * opens Wi-Fi settings.
     */
    private void loadCategories() {
        if (InternetConnection.checkConnection(context)) {
            progressBar.setVisibility(View.VISIBLE);
            ApiClient.getService().dataSongs("ixriRen").enqueue(new Callback<SongsCategory>() {
                @Override
                public void onResponse(Call<SongsCategory> call, Response<SongsCategory> response) {
                    progressBar.setVisibility(View.INVISIBLE);
                    if (response.isSuccessful()) {
                        SongsCategory songsCategory = response.body();
                        if (songsCategory.getResult().equals("success")) {
                            categoryNames = songsCategory.getNames();
                            categoryAdapter = new SongCategoryAdapter(context, categoryNames);
                            recyclerView.setAdapter(categoryAdapter);
                            // The data is saved before the flag is changed, so a stored "0" only
                            // follows a stored category list.
                            NotificationPrefs.saveSongListData(SongsCategoryActivity.this, songsCategory);
                            ToastHelper.sendDataToServer(SongsCategoryActivity.this, "songcategory");

                            GetListResponse response1 = NotificationPrefs.loadListResponse(SongsCategoryActivity.this);
                            if (response1 != null) {
                                // Written only when a stored response already exists. Otherwise
                                // nothing is stored, and the next launch fetches again through the
                                // null branch in onCreate.
                                response1.getResponse().setSongcategory("0");
                                NotificationPrefs.saveListResponse(SongsCategoryActivity.this, response1);
                            }
                        } else
                            ToastHelper.showToast(context, getString(R.string.song_not_found));
                    } else
                        ToastHelper.showToast(context, getString(R.string.no_song_available));
                }

                @Override
                public void onFailure(Call<SongsCategory> call, Throwable t) {
                    Log.e(("TAG"), "onFailure: " + t.getLocalizedMessage());
                    progressBar.setVisibility(View.INVISIBLE);
                    ToastHelper.showToast(context, getString(R.string.no_data));
                }
            });
        } else {
            progressBar.setVisibility(View.INVISIBLE);
            offlineLayout.setVisibility(View.VISIBLE);
            retryButton.setText(getString(R.string.turn_on_internet));
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retryButton.setText(getString(R.string.try_again));
                    if (InternetConnection.checkConnection(context)) {
                        loadCategories();
                        // Hidden as soon as the reload starts, before its response arrives.
                        offlineLayout.setVisibility(View.INVISIBLE);
                    } else {
                        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        offlineLayout.setVisibility(View.VISIBLE);
                    }
                }
            });

        }


    }


    /**
     * Returns true for every item, so all menu selections are consumed here and never reach the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();

        }
        return true;
    }

}

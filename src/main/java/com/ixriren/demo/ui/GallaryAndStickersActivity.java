/*
 * Shows a two-column image grid whose file names come either from the server or from the copy
 * saved by the last successful fetch, and has a menu route to the stickers screen. onCreate sets
 * up the ad banner, the action bar and the grid, then reads the saved list response from
 * NotificationPrefs to choose between a network load and the saved names. loadImages enqueues an
 * asynchronous Retrofit call. On success it fills the adapter, saves the body, passes "imaglist"
 * to ToastHelper.sendDataToServer and flips the imaglist flag. The progress bar and grid must be
 * bound before loadImages runs, because its callbacks touch both.
 */
package com.ixriren.demo.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.model.InternetConnection;
import com.ixriren.demo.model.SongsCategory;
import com.ixriren.demo.model.getapilist.GetListResponse;

import app.adapters.GalleryAdapter;
import app.util.ContextLocaleWrapper;
import app.util.NotificationPrefs;
import app.util.ToastHelper;

import api.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Dashboard tile "gallery": the images from images/filename.php, or the copy saved in NotificationPrefs,
 * in a two-column grid (GalleryAdapter type 1), and a menu item that opens the stickers (WAStickersActivity).
 */
public class GallaryAndStickersActivity extends AppCompatActivity {
    /**
     * Application context set in onCreate and used by the connectivity check and the toasts, so it
     * must be assigned before loadImages is called.
     */
    private Context context;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;

    /**
     * Offline, only the no-internet toast is shown: the grid stays empty and nothing is saved or
     * changed in NotificationPrefs.
     */
    private void loadImages() {
        if (InternetConnection.checkConnection(context)) {
            progressBar.setVisibility(View.VISIBLE);
            // On Android, Retrofit delivers enqueue callbacks on the main thread, which is why
            // both callbacks change views directly.
            ApiClient.getService().dataImages("ixriRen").enqueue(new Callback<SongsCategory>() {
                @Override
                public void onResponse(Call<SongsCategory> call, Response<SongsCategory> response) {
                    progressBar.setVisibility(View.GONE);
                    // The && short-circuits, so body() is read only for a 2xx reply. An HTTP error
                    // and a body whose result is not "success" both end in the same not-found
                    // toast.
                    if (response.isSuccessful() && response.body().getResult().equals("success")) {
                        recyclerView.setAdapter(new GalleryAdapter(GallaryAndStickersActivity.this, response.body().getNames(), 1));
                        // Saving the list and setting imaglist to "0" makes the next onCreate use
                        // the saved names instead of the network.
                        NotificationPrefs.saveImageListData(GallaryAndStickersActivity.this, response.body());
                        ToastHelper.sendDataToServer(GallaryAndStickersActivity.this, "imaglist");
                        GetListResponse getListResponse = NotificationPrefs.loadListResponse(GallaryAndStickersActivity.this);
                        // When no list response was ever saved there is no flag to flip. The
                        // images are still saved, but onCreate keeps taking the network path,
                        // because a null response sends it there.
                        if (getListResponse != null) {
                            getListResponse.getResponse().setImaglist("0");
                            NotificationPrefs.saveListResponse(GallaryAndStickersActivity.this, getListResponse);
                        }
                    } else {
                        ToastHelper.showToast(context, getString(R.string.data_not_found));
                    }
                }

                @Override
                public void onFailure(Call<SongsCategory> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    ToastHelper.showToast(context, getString(R.string.data_not_found));
                }
            });
        } else {
            ToastHelper.showToast(context, getString(R.string.no_internet));
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ContextLocaleWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallary);
        context = getApplicationContext();
        // The banner's visibility follows the load result: onAdLoaded shows it and
        // onAdFailedToLoad hides it.
        final AdView adView = findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                adView.setVisibility(View.GONE);
            }
        });
        getSupportActionBar().setTitle(R.string.gallery);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        progressBar = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.recyclerViewGallary);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        // With no saved response, or an imaglist of "1", the list comes from the server; any other
        // value reuses the list saved by the last successful fetch.
        GetListResponse getListResponse = NotificationPrefs.loadListResponse(this);
        if (getListResponse == null || getListResponse.getResponse().getImaglist().equals("1")) {
            loadImages();
        } else {
            // Reads the names saved by loadImages. The third argument 1 is the same type value the
            // preview screen maps to the images folder.
            recyclerView.setAdapter(new GalleryAdapter(this, NotificationPrefs.getImageListData(this).getNames(), 1));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_gallery, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // The two checks are independent: Up finishes this screen, while the stickers item starts
        // WAStickersActivity on top of it. Either way, the item is then passed to the superclass.
        if (item.getItemId() == R.id.menu_stickers) {
            startActivity(new Intent(this, WAStickersActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Shows a grid of sticker entries, either from a locally saved copy or freshly fetched from a
 * server API. onCreate sets up the ad banner, the action bar and a four-column grid, then checks a
 * saved list response. When none is saved, or its stickerlist flag is "1", loadStickers fetches
 * over the network; otherwise the saved sticker data fills the grid. A successful fetch saves the
 * data, reports it to the server through ToastHelper, and sets the saved stickerlist flag to "0"
 * so the next launch uses the local copy. When offline, a retry button either fetches again or
 * opens Wi-Fi settings.
 */
package com.ixriren.demo.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.GalleryAdapter;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.model.InternetConnection;
import com.ixriren.demo.model.SongsCategory;
import com.ixriren.demo.model.getapilist.GetListResponse;

import java.util.ArrayList;
import java.util.List;

import app.util.ContextLocaleWrapper;
import app.util.NotificationPrefs;
import app.util.ToastHelper;

import api.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WAStickersActivity extends AppCompatActivity {

    private Context context;

    private RecyclerView recyclerView;
    private ProgressBar progressBar;

    private LinearLayout noInternetLayout;
    private Button retryButton;

    private GalleryAdapter adapter;
    /**
     * Names from the last successful response, which back the adapter; starts as an empty list.
     */
    private List<String> names;


   /**
    * Runs asynchronously: the Retrofit callback runs later and updates the views. Every outcome
    * hides the progress bar, and only a body whose result equals "success" replaces the adapter.
    */
   private void loadStickers()
   {
       if (InternetConnection.checkConnection(this.context)) {
           this.progressBar.setVisibility(View.VISIBLE);

           // enqueue runs the request off the main thread, and Retrofit on Android delivers
           // callbacks on the main thread, so the callback can touch views directly.
           ApiClient.getService().dataStickers("ixriRen").enqueue(new Callback<SongsCategory>() {
               @Override
               public void onResponse(Call<SongsCategory> call, Response<SongsCategory> response) {
                   if (response.isSuccessful()) {
                       progressBar.setVisibility(View.GONE);
                       SongsCategory songsCategory = response.body();
                       // getResult is compared with the literal "success"; any other value is
                       // treated as no data.
                       if (songsCategory.getResult().equals("success")) {

                           names = songsCategory.getNames();
                           adapter = new GalleryAdapter(WAStickersActivity.this, names, 2);
                           recyclerView.setAdapter(adapter);

                           // The list is saved before the flag is cleared, so a later launch that
                           // reads flag "0" finds data to show.
                           NotificationPrefs.saveStickersListData(WAStickersActivity.this, songsCategory);
                           ToastHelper.sendDataToServer(WAStickersActivity.this, "stickerlist");
                           GetListResponse getListResponse = NotificationPrefs.loadListResponse(WAStickersActivity.this);
                           if (getListResponse != null) {
                               // Setting the flag to "0" makes onCreate take the saved-data path
                               // next time, until the flag is saved as "1" again.
                               getListResponse.getResponse().setStickerlist("0");
                               NotificationPrefs.saveListResponse(WAStickersActivity.this, getListResponse);
                           }

                       } else {

                           ToastHelper.showToast(context, getString(R.string.data_not_found));
                       }
                   } else {
                       // Responses that are not successful HTTP results come here; onFailure
                       // covers network or conversion errors instead.
                       progressBar.setVisibility(View.GONE);
                       ToastHelper.showToast(context, getString(R.string.data_not_available));
                   }
               }

               @Override
               public void onFailure(Call<SongsCategory> call, Throwable t) {
                   progressBar.setVisibility(View.GONE);
                   ToastHelper.showToast(context, getString(R.string.data_not_found));
               }
           });
       } else {

           // The no-internet layout replaces the spinner, and the button first offers to turn
           // internet on.
           progressBar.setVisibility(View.INVISIBLE);
           noInternetLayout.setVisibility(View.VISIBLE);
           retryButton.setText(getString(R.string.turn_on_internet));
           // Click action for no internet
           retryButton.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   // After the first tap the label changes to try again; if a connection is found
                   // now, a fresh fetch starts, and otherwise Wi-Fi settings open.
                   retryButton.setText(getString(R.string.try_again));
                   if (InternetConnection.checkConnection(context)) {

                       // Load data from server
                       loadStickers();
                       // Hide the layout no internetConnection
                       noInternetLayout.setVisibility(View.INVISIBLE);
                   } else {

                       // Open the Wi-Fi settings
                       startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                       // Keep the no internet layout visible
                       noInternetLayout.setVisibility(View.VISIBLE);
                   }
               }
           });

       }  //end else
   }


    @Override  protected void attachBaseContext(Context newBase) { super.attachBaseContext(ContextLocaleWrapper.wrap(newBase)); }
    @Override
    @SuppressLint({"MissingPermission"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((int) R.layout.activity_gallary);
        this.context = getApplicationContext();
        final AdView adView = (AdView) this.findViewById(R.id.adView);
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
        getSupportActionBar().setTitle((int) R.string.lbl_wa_stickers);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        this.recyclerView = (RecyclerView) this.findViewById(R.id.recyclerViewGallary);
        this.noInternetLayout = (LinearLayout) this.findViewById(R.id.parentLayout);
        this.progressBar = (ProgressBar) this.findViewById(R.id.progressBar);
        this.retryButton = (Button) this.findViewById(R.id.turn_on_internet);
        names = new ArrayList<>();


        // Four columns, vertical scrolling, not reversed.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);

            GetListResponse getListResponse = NotificationPrefs.loadListResponse(this);
            // With no saved list response, as on a first run, there is no record of saved stickers
            // yet, so fetch them.
            if (getListResponse == null) {
                loadStickers();
            } else {
                // Flag "1" asks for a new fetch; any other value, such as "0" after a successful
                // fetch, reuses the stickers saved by loadStickers.
                if (getListResponse.getResponse().getStickerlist().equals("1")) {
                    loadStickers();
                } else {
                    SongsCategory songsCategory = NotificationPrefs.getStickersListData(this);
                    adapter = new GalleryAdapter(this, songsCategory.getNames(), 2);
                    recyclerView.setAdapter(adapter);

                }
            }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Returns true for every item, so the event is consumed here and never passed to the
        // superclass.
        return true;
    }

}

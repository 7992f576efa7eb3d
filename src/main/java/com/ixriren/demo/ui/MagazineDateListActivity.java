/*
 * Lists the issues of one magazine category in a vertical list. onCreate reads the category and
 * title from the intent, binds the views and then calls loadIssues, which checks connectivity and
 * enqueues a Retrofit call carrying the category. A "success" reply becomes a
 * MagazineDetailAdapter over the returned names, built with the same category. Any other reply, or
 * a failed call, leaves the list empty and shows a toast.
 */
package com.ixriren.demo.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.model.InternetConnection;
import com.ixriren.demo.model.SongsCategory;

import app.adapters.MagazineDetailAdapter;
import app.util.ContextLocaleWrapper;
import app.util.ToastHelper;

import api.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Issues of one magazine category, opened from MagazineAdapter: "magazineNameWith_" is the folder
 * name sent to the API, "magazineNameWithout_" the title. A tapped issue opens MagazineDetailActivity.
 */
public class MagazineDateListActivity extends AppCompatActivity {
    private Context appContext;
    private ProgressBar progressBar;
    private RecyclerView recyclerMagazines;
    /**
     * Holds the "magazineNameWith_" extra. It goes both to the API call and to the adapter, so
     * onCreate must read it before loadIssues runs.
     */
    private String category;

    private void loadIssues() {
        if (InternetConnection.checkConnection(appContext)) {
            progressBar.setVisibility(View.VISIBLE);
            ApiClient.getService().dataMagazineList(category, "SampleVendor").enqueue(new Callback<SongsCategory>() {
                @Override
                public void onResponse(Call<SongsCategory> call, Response<SongsCategory> response) {
                    // INVISIBLE keeps the bar's space in the layout, whereas the gallery screen
                    // uses GONE.
                    progressBar.setVisibility(View.INVISIBLE);
                    if (response.isSuccessful() && response.body().getResult().equals("success")) {
                        recyclerMagazines.setAdapter(new MagazineDetailAdapter(appContext, category, response.body().getNames()));
                    } else {
                        // An unusable reply shows magazine_not_found, while a transport failure
                        // below shows no_data, so the two cases give different toasts.
                        ToastHelper.showToast(appContext, getString(R.string.magazine_not_found));
                    }
                }

                @Override
                public void onFailure(Call<SongsCategory> call, Throwable t) {
                    progressBar.setVisibility(View.INVISIBLE);
                    ToastHelper.showToast(appContext, getString(R.string.no_data));
                }
            });
        } else {
            ToastHelper.showToast(appContext, getString(R.string.no_internet));
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(ContextLocaleWrapper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magazine_date_list);
        appContext = getApplicationContext();
        category = getIntent().getStringExtra("magazineNameWith_");
        getSupportActionBar().setTitle(getIntent().getStringExtra("magazineNameWithout_"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        progressBar = findViewById(R.id.progressBar);
        recyclerMagazines = findViewById(R.id.recyclerMagazines);
        recyclerMagazines.setLayoutManager(new LinearLayoutManager(appContext));
        // Runs on every onCreate; nothing is saved, so each start of this screen fetches the list
        // again.
        loadIssues();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Shows the video categories stored in Firebase Realtime Database under videos/categories as a
 * two-column grid and opens VideoListActivity for the tapped category. onCreate builds the
 * database reference and the grid, then calls setupAdapter, which creates a
 * FirebaseRecyclerAdapter that sizes each cell from the screen metrics, binds every snapshot to a
 * VideoHolder and switches between the list and an empty view whenever data changes. The adapter
 * receives updates only between onStart and onStop, so it must exist before onStart runs.
 * keepSynced keeps the node in the local cache, and a toast warns when there is no connection.
 */
package com.ixriren.demo.ui;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.holder.VideoHolder;
import com.ixriren.demo.model.InternetConnection;
import com.ixriren.demo.model.VideoModelTitle;

import app.util.ContextLocaleWrapper;
import app.util.ToastHelper;

public class VideoCategoryActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private DatabaseReference databaseReference;
    private Context appContext;
    private FirebaseRecyclerAdapter<VideoModelTitle, VideoHolder> adapter;
    private LinearLayout emptyView, loadingLayout;
    /**
     * Filled in setupAdapter before the adapter is created, and read for every new cell.
     */
    private int screenHeight, screenWidth;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ContextLocaleWrapper.wrap(newBase));
    }

    @SuppressLint("MissingPermission")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_category);
        appContext = getApplicationContext();
        final AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });
        // This only warns; loading still goes ahead, using any cached data.
        if (!InternetConnection.checkConnection(appContext)) {
            Toast.makeText(appContext, getString(R.string.internet_connection_for_new_data), Toast.LENGTH_SHORT).show();
        }
        getSupportActionBar().setTitle(R.string.video_category);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        recyclerView = findViewById(R.id.recylerVideo);
        emptyView = findViewById(R.id.emptyView);
        loadingLayout = findViewById(R.id.loading_layout);
        databaseReference = FirebaseDatabase.getInstance().getReference().child("videos").child("categories");
        // Keeps this node synced in Firebase's local cache even while no listener is attached.
        databaseReference.keepSynced(true);
        Log.e("VideoCategoryActivity", "onCreate: " + databaseReference);
        recyclerView.setHasFixedSize(true);
        // Two columns that scroll vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(appContext, 2, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(appContext, DividerItemDecoration.VERTICAL));
        setupAdapter();
    }

    /**
     * Builds the query-backed adapter and attaches it; it reads the display size first so
     * onCreateViewHolder can size cells.
     */
    private void setupAdapter() {
        final FirebaseRecyclerOptions<VideoModelTitle> options = new FirebaseRecyclerOptions.Builder<VideoModelTitle>().setQuery(databaseReference, VideoModelTitle.class).build();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        adapter = new FirebaseRecyclerAdapter<VideoModelTitle, VideoHolder>(options) {
            @Override
            public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(appContext).inflate(R.layout.row_video_category, parent, false);
                // Each cell is half the screen wide and a third of it tall; for example, 1080 by
                // 2160 pixels gives cells of 540 by 720.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        screenWidth / 2, screenHeight / 3);
                // A 3-pixel gap on the right of each cell.
                params.rightMargin = 3;
                view.setLayoutParams(params);
                return new VideoHolder(view);
            }

            @Override
            protected void onBindViewHolder(VideoHolder holder, int position, final VideoModelTitle model) {
                holder.bindTo(model);
                // The name and the form of it returned by ToastHelper.toSnakeCase are both passed
                // to VideoListActivity as extras.
                final String videoCategoryname = model.getName();
                final String videoCategorynameLowercase = ToastHelper.toSnakeCase(videoCategoryname);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(appContext, VideoListActivity.class);
                        intent.putExtra("videoCategorynameLowercase", videoCategorynameLowercase);
                        intent.putExtra("videoCategoryname", videoCategoryname);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onDataChanged() {
                super.onDataChanged();
                adapter.notifyDataSetChanged();
                if (adapter.getItemCount() > 0) {
                    emptyView.setVisibility(View.INVISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.INVISIBLE);
                }
                loadingLayout.setVisibility(View.GONE);
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // adapter is always set by then, because onCreate calls setupAdapter; this pairs with
        // stopListening in onStop.
        adapter.startListening();
    }

    @Override
    protected void onStop() {
        super.onStop();
        adapter.stopListening();
    }
}

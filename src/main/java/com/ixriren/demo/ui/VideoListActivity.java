/*
 * Shows one category of videos as a list kept live from a Firebase Realtime Database node, and
 * opens a player screen for the tapped entry. onCreate reads the category key from the launching
 * intent, builds the reference videos/<key>, sets up the RecyclerView and ad banner, then calls
 * initAdapter, which binds a FirebaseRecyclerAdapter over that reference. The adapter only
 * receives data while it is listening, which onStart turns on and onStop turns off. Each data
 * change switches between the list and an empty view and hides the loading layout; a row click
 * starts VideoViewActivity with that row's URL and title as extras.
 */
package com.ixriren.demo.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.holder.VideoListHolder;
import com.ixriren.demo.model.InternetConnection;
import com.ixriren.demo.model.VideoListModel;

import app.util.ContextLocaleWrapper;

public class VideoListActivity extends AppCompatActivity {

    /**
     * Application context, set in onCreate and used to inflate rows, build intents and show
     * toasts.
     */
    private Context context;

    private RecyclerView recyclerView;
    /**
     * Created by initAdapter at the end of onCreate, so it is non-null by the time onStart and
     * onStop use it.
     */
    private FirebaseRecyclerAdapter<VideoListModel, VideoListHolder> adapter;

    private LinearLayout emptyView, loadingLayout;
    /**
     * Points at videos/<category key>; initAdapter reads it, so it must be set before that call.
     */
    private DatabaseReference reference;

    private void initAdapter() {
        // The adapter's query is the whole category node, with each child read as a
        // VideoListModel.
        this.adapter = new FirebaseRecyclerAdapter<VideoListModel, VideoListHolder>(new FirebaseRecyclerOptions.Builder<VideoListModel>().setQuery(this.reference, VideoListModel.class).build()) {
            @Override
            public VideoListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(VideoListActivity.this.context).inflate(R.layout.row_video_list, parent, false);
                return new VideoListHolder(view);
            }

            @Override
            public void onDataChanged() {
                super.onDataChanged();
                // After the base update the item count reflects the latest snapshot; for example 3
                // children keep the list visible, while 0 children bring in the empty view.
                VideoListActivity.this.adapter.notifyDataSetChanged();
                if (VideoListActivity.this.adapter.getItemCount() > 0) {
                    VideoListActivity.this.emptyView.setVisibility(View.INVISIBLE);
                    VideoListActivity.this.recyclerView.setVisibility(View.VISIBLE);
                } else {
                    VideoListActivity.this.emptyView.setVisibility(View.VISIBLE);
                    VideoListActivity.this.recyclerView.setVisibility(View.INVISIBLE);
                }
                // The loading layout is hidden on the first data callback whether or not any item
                // arrived, and it stays hidden afterwards.
                VideoListActivity.this.loadingLayout.setVisibility(View.GONE);

            }

            @Override
            protected void onBindViewHolder(VideoListHolder holder, int position, final VideoListModel model) {
                holder.bindTo(model);

                // Copied into final locals so the click listener below can capture this row's
                // values.
                final String url = model.getUrl();
                final String title = model.getTitle();

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(VideoListActivity.this.context, VideoViewActivity.class);
                        // These keys must match what VideoViewActivity reads: urlVideoPath for the
                        // stream and urlVideoName for the action bar title.
                        intent.putExtra("urlVideoPath", url);
                        intent.putExtra("urlVideoName", title);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        VideoListActivity.this.startActivity(intent);
                    }
                });

            }
        };
        this.recyclerView.setAdapter(this.adapter);


    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ContextLocaleWrapper.wrap(newBase));
    }

    @Override
    @SuppressLint({"MissingPermission"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((int) R.layout.activity_video_list);
        this.context = getApplicationContext();
        RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.videoListRecycler);
        this.recyclerView = recyclerView;
        this.emptyView = (LinearLayout) this.findViewById(R.id.emptyView);
        loadingLayout = findViewById(R.id.loading_layout);
        // Being offline only triggers a toast; setup continues so locally synced data can still be
        // shown.
        if (!InternetConnection.checkConnection(this.context)) {
            Toast.makeText(this.context, getString(R.string.internet_connection_for_new_data), Toast.LENGTH_SHORT).show();
        }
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
        // The lowercase name selects the child under "videos"; the other extra is only the title.
        String categoryKey = getIntent().getStringExtra("videoCategorynameLowercase");
        String videoCategoryName = getIntent().getStringExtra("videoCategoryname");
        getSupportActionBar().setTitle(videoCategoryName);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        FirebaseDatabase instance = FirebaseDatabase.getInstance();
        DatabaseReference databaseReference = instance.getReference();
        String chield = "videos";
        DatabaseReference databaseReference2 = databaseReference.child(chield).child(categoryKey);
        this.reference = databaseReference2;
        // keepSynced keeps a local copy of this node up to date, so the list can fill from that
        // copy when the device is offline.
        databaseReference2.keepSynced(true);
        Log.e("VideoListActivity", "onCreate: " + this.reference);
        this.recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Must run after reference and recyclerView are assigned above, because the adapter's
        // query and setAdapter use both.
        initAdapter();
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
        // Starts the database listener; onDataChanged fires once data arrives.
        this.adapter.startListening();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the listener so no updates reach the views while the screen is not visible.
        this.adapter.stopListening();
    }
}

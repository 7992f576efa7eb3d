/*
 * Lists poems from the "poems" child of the Firebase Realtime Database through a
 * FirebaseRecyclerAdapter. onCreate prepares the views and the database reference, then
 * setupAdapter builds the adapter. onStart and onStop start and stop its listening, so onCreate
 * must have created it first. Each data change toggles between the list and an empty view and
 * hides the loading layout. Tapping a row opens PoemDetailActivity with that poem's title, text
 * and position.
 */
package com.ixriren.demo.ui;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.holder.PoemHolder;
import com.ixriren.demo.model.InternetConnection;
import com.ixriren.demo.util.Poem;

import app.util.ContextLocaleWrapper;

public class PoemActivity extends AppCompatActivity {
    /**
     * Created in setupAdapter during onCreate and driven by onStart and onStop.
     */
    private FirebaseRecyclerAdapter<Poem, PoemHolder> poemAdapter;
    /**
     * Database root; setupAdapter queries its "poems" child.
     */
    private DatabaseReference databaseReference;
    private LinearLayout emptyView;
    private RecyclerView poemsList;
    private Context appContext;
    private LinearLayout loadingLayout;

    /**
     * Maps each child of "poems" to a Poem and binds it through PoemHolder.
     */
    private void setupAdapter() {
        FirebaseRecyclerOptions<Poem> options =
                new FirebaseRecyclerOptions.Builder<Poem>().setQuery(databaseReference.child("poems"), Poem.class).build();
        poemAdapter = new FirebaseRecyclerAdapter<Poem, PoemHolder>(options) {
            @Override
            protected void onBindViewHolder(PoemHolder holder, int position, Poem model) {
                holder.bindTo(model);
                // A new click listener is set on every bind, so a recycled holder always opens the
                // poem it currently shows.
                holder.setOnClickListener(new PoemHolder.ClickListener() {
                    @Override
                    public void onItemClick(View view, int pos, String title, String poemString) {
                        // Started from the application context, which is why
                        // FLAG_ACTIVITY_NEW_TASK is added. The poem is passed under the keys
                        // "poemString", "position" and "poemTitle".
                        Intent intent = new Intent(appContext, PoemDetailActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("poemString", poemString);
                        intent.putExtra("position", pos);
                        intent.putExtra("poemTitle", title);
                        appContext.startActivity(intent);
                    }
                });
            }

            @Override
            public PoemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // attachToRoot is false because the RecyclerView attaches the row itself.
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_layout_poems, parent, false);
                return new PoemHolder(view);
            }

            @Override
            public void onDataChanged() {
                // FirebaseUI calls onDataChanged after each batch of changes, including the first
                // load, which is why the loading layout is hidden below.
                poemAdapter.notifyDataSetChanged();
                // The list is shown when getItemCount() is positive, otherwise the empty view. The loading
                // layout is hidden either way.
                if (poemAdapter.getItemCount() > 0) {
                    emptyView.setVisibility(View.INVISIBLE);
                    poemsList.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    poemsList.setVisibility(View.INVISIBLE);
                }
                loadingLayout.setVisibility(View.GONE);
            }
        };
        poemsList.setAdapter(poemAdapter);
    }

    private void keepScreenOn() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.flags = (lp.flags | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setAttributes(lp);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(ContextLocaleWrapper.wrap(base));
    }

    @Override
    @SuppressLint("MissingPermission")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poem);
        appContext = getApplicationContext();
        // Keeps the display awake while poems are read.
        keepScreenOn();
        poemsList = (RecyclerView) findViewById(R.id.recyclerViewQuotes);
        emptyView = (LinearLayout) findViewById(R.id.emptyView);
        loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
        getSupportActionBar().setTitle(R.string.string_poem);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        FloatingActionButton addPoem = findViewById(R.id.addPoem);
        // The add button is hidden, so its listener below runs only if the button is made visible
        // again.
        addPoem.setVisibility(View.GONE);

        addPoem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PoemActivity.this, PoemAddActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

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

        // Being offline only shows a warning; the adapter is still set up.
        if (!InternetConnection.checkConnection(appContext)) {
            Toast.makeText(appContext, getString(R.string.internet_connection_for_new_data), Toast.LENGTH_SHORT).show();
        }

        databaseReference = FirebaseDatabase.getInstance().getReference();
        // keepSynced on the root keeps the whole database synced to the local cache while the app
        // runs.
        databaseReference.keepSynced(true);

        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        // Reverse layout with stack-from-end shows the query's last child at the top, so poems
        // appear in reverse Firebase order.
        manager.setReverseLayout(true);
        manager.setStackFromEnd(true);
        poemsList.setLayoutManager(manager);
        poemsList.setItemAnimator(new DefaultItemAnimator());
        // Must run after databaseReference and poemsList are set, because the adapter reads both.
        setupAdapter();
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
        // The adapter receives database updates only while the screen is started.
        poemAdapter.startListening();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops database updates while the screen is not visible; listening resumes in onStart.
        poemAdapter.stopListening();
    }
}

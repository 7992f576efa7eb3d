package com.ixriren.demo.ui;

import a7.g_2;
import a7.m_2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c5.a2_2;
import c5.a3_2;
import c5.b3_2;
import c5.c4_2;
import c5.o_2;
import c5.s_2;
import c5.v1_2;
import c5.x2_2;
import c5.x3_2;

import c6.f0_2;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.gms.ads.AdView;
import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.MainApplication;
import com.ixriren.demo.model.BackgroundSoundService;
import com.ixriren.demo.model.InternetConnection;
import com.ixriren.demo.model.SongsCategory;

import app.adapters.SongAdapter;

import api.ApiClient;

import java.io.File;
import java.util.List;

import util.ToastHelper;
import util.PermissionHelper;
import util.ContextLocaleWrapper;
import util.DownloadFileHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import t6.z_2;

import v6.t_2;
import v6.u_2;

/**
 * Lists the songs of the category named by the "SongCategoryName" extra. Taps on a row come back
 * through SongActionListener and either play or download that song.
 */
public class SongListActivity extends AppCompatActivity implements SongAdapter.SongActionListener {
    private RecyclerView songsRecyclerView;
    private Context context;
    private s_2 mediaPlayer;
    private String songFileName;
    private SongAdapter songListAdapter;
    private List<String> songNames;
    private String localFilePath;
    private Button retryButton;
    private w6.c_2.c_3 cacheDataSourceBuilder;
    private u_2.b_2 httpDataSourceBuilder;
    private String categoryName;
    private ProgressBar progressBar;
    private LinearLayout offlineLayout;

    private DownloadManager downloadManager;

    /**
     * Refreshes the list whenever a download finishes, so a newly saved file shows in its row. It
     * is registered only when a download is enqueued, not in onCreate.
     */
    private BroadcastReceiver downloadCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // No download id is compared, so any finished DownloadManager download causes a
            // refresh.
            if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                songListAdapter.refresh();
                Toast.makeText(context, "Download Completed", Toast.LENGTH_SHORT).show();
            }
        }
    };

    private void pausePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.D(false);
            mediaPlayer.I();
        }
    }

    private void keepScreenOn() {
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        this.getWindow().setAttributes(lp);
    }

    private void resumePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.D(true);
            mediaPlayer.I();
        }
    }

    /**
     * The file name is the last path segment: ".../songs/Morning/om.mp3" gives "om.mp3", and a URL
     * without "/" gives the whole string. A file already on disk is not downloaded again. Any
     * exception is printed and dropped.
     */
    private void downloadSong(String download) {
        String songDownloadUrl = download;
        try {
            songFileName = songDownloadUrl.substring(songDownloadUrl.lastIndexOf("/") + 1, songDownloadUrl.length());
            if (DownloadFileHelper.fileExists(context, songFileName)) {
                ToastHelper.showMessage(context, getString(R.string.already_download));

            } else {
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    // When the permission is not granted yet, nothing is enqueued and the user has
                    // to tap download again after granting it.
                    if (!PermissionHelper.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 1, context.getString(R.string.dialog_message_why_permission), null))
                        return;

                    downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

                    Uri songUri = Uri.parse(download);
                    DownloadManager.Request songRequest = new DownloadManager.Request(songUri);
                    songRequest.setVisibleInDownloadsUi(true);
                    // This is the same app-specific folder that playSong checks, so once a
                    // download finishes the song plays from disk.
                    songRequest.setDestinationInExternalFilesDir(this, File.separator + "Brahma Kumaris/Song", songFileName);
                    songRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                    songRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    downloadManager.enqueue(songRequest);
                    registerReceiver(downloadCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                    ToastHelper.showMessage(context, getString(R.string.downloding));

                } else
                    ToastHelper.showMessage(context, getString(R.string.no_internet));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the local copy when it exists and otherwise streams the URL if online. Offline with no
     * local copy, it shows a message and plays nothing.
     */
    private void playSong(boolean stop, String songUrl) {
        String songURL = songUrl;
        songFileName = songURL.substring(songURL.lastIndexOf("/") + 1, songURL.length());
        localFilePath = android.os.Environment.getExternalStorageDirectory() + File.separator + "Brahma Kumaris" + File.separator + "Song/" + songFileName;
        // This assignment replaces the previous one, so only the app-specific folder used by
        // downloadSong is checked.
        localFilePath = context.getExternalFilesDir(File.separator + "Brahma Kumaris" + File.separator + "Song") + File.separator + songFileName;

        if (DownloadFileHelper.fileExists(context, songFileName))
            songURL = localFilePath;
        else if (InternetConnection.checkConnection(this))
            songURL = songUrl;
        else {
            ToastHelper.showMessage(context, getString(R.string.no_internet));
            return;
        }

        startPlayback(stop, songURL);
    }

    /**
     * isPlaying is the row's state before the tap. When it is false, the same URL goes to
     * startPlayback and to BackgroundSoundService. When it is true, only the player here is
     * stopped.
     */
    @Override
    public void onPlayToggled(View itemView, int position, String songName, boolean isPlaying) {
        String SongCategoryName = getIntent().getStringExtra("SongCategoryName");
        // The URL is the base plus the category plus the song name. File.separator is "/" on
        // Android, so category "Morning" and song "om.mp3" give ".../songs/Morning/om.mp3".
        String url = "https://media.example/brahma_kumari/songs/" + categoryName + File.separator + songName;
        if (!isPlaying) {
            // isPlaying is false here, so startPlayback takes its start branch.
            playSong(isPlaying, url);

            //To play music in background
            Intent serviceIntent = new Intent(this, BackgroundSoundService.class);
            serviceIntent.putExtra("playMusic", url);
            serviceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startService(serviceIntent);
        } else {
            if (mediaPlayer != null)
                mediaPlayer.stop();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping happens before any resource lookup, so every string in this screen comes
        // through ContextLocaleWrapper.
        super.attachBaseContext(ContextLocaleWrapper.wrap(newBase));
    }

    @Override
    public void onDownloadClicked(View itemView, int position, String songName) {

        String url = "https://media.example/brahma_kumari/songs/" + categoryName + File.separator + songName;
        downloadSong(url);
    }

    @Override
    public void onBackPressed() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The screen stays on for the whole activity. The player is built once here and startPlayback
     * may replace it, so every use first checks mediaPlayer for null.
     */
    @SuppressLint("MissingPermission")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_list);
        context = getApplicationContext();

        keepScreenOn();

        final AdView adView = (AdView) findViewById(R.id.adView);
        g_2 adRequest = new g_2.a_2().g();
        adView.b(adRequest);
        adView.setAdListener(new a7.d_2() {
            @Override
            public void i() {
                super.i();
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void e(m_2 adError) {
                super.e(adError);
                adView.setVisibility(View.GONE);
            }
        });

        songsRecyclerView = (RecyclerView) findViewById(R.id.songsRecyclerView);
        offlineLayout = (LinearLayout) findViewById(R.id.parentLayout);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        retryButton = (Button) findViewById(R.id.turn_on_internet);

        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        mediaPlayer = new s_2.b_2(this).e();

        // The same extra supplies the URL path segment, the title and the API query in loadSongs.
        // Without the extra, categoryName is null.
        categoryName = getIntent().getStringExtra("SongCategoryName");
        String title = getIntent().getStringExtra("SongCategoryName");
        V().v(title);
        V().r(true);
        V().s(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        songsRecyclerView.setLayoutManager(layoutManager);
        songsRecyclerView.setItemAnimator(new DefaultItemAnimator());

        loadSongs();
    }

    /**
     * When online, this fetches the category's song names and builds the adapter only when the
     * result is "success". When offline, it shows offlineLayout with a button that either reloads
     * or opens Wi-Fi settings.
     */
    private void loadSongs() {
        if (InternetConnection.checkConnection(context)) {
            progressBar.setVisibility(View.VISIBLE);
            ApiClient.getService().dataSongsList(getIntent().getStringExtra("SongCategoryName"), "ixriRen").enqueue(new Callback<SongsCategory>() {
                @Override
                public void onResponse(Call<SongsCategory> call, Response<SongsCategory> response) {
                    progressBar.setVisibility(View.INVISIBLE);
                    if (response.isSuccessful()) {
                        SongsCategory songsCategory = response.body();
                        if (songsCategory.getResult().equals("success")) {
                            songNames = songsCategory.getNames();
                            // songListAdapter exists only from this point. Downloads can start
                            // only from its rows, so the download receiver never runs before it is
                            // set.
                            songListAdapter = new SongAdapter(SongListActivity.this, songNames, SongListActivity.this);
                            songsRecyclerView.setAdapter(songListAdapter);
                        } else
                            ToastHelper.showMessage(context, getString(R.string.song_not_found));
                    } else
                        ToastHelper.showMessage(context, getString(R.string.no_song_available));
                }

                @Override
                public void onFailure(Call<SongsCategory> call, Throwable t) {
                    Log.e(("TAG"), "onFailure: " + t.getLocalizedMessage());
                    ToastHelper.showMessage(context, getString(R.string.data_not_found));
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
                        // This calls back into loadSongs, and that call may show the offline
                        // layout again if the connection drops in between.
                        loadSongs();
                        offlineLayout.setVisibility(View.INVISIBLE);
                    } else {
                        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        offlineLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // There is no break, so the home case falls out of the switch into the super call.
        switch (item.getItemId()) {
            case android.R.id.home:
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                }
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        pausePlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumePlayer();
    }

    /**
     * When isPlaying is true, playback stops. Otherwise url, either a local path or an HTTP
     * address, is set on the player through a source backed by MainApplication.diskCache.
     */
    private void startPlayback(boolean isPlaying, String url) {
        songFileName = url.substring(url.lastIndexOf("/") + 1, url.length());
        String[] name = songFileName.replace(".", "_").split("_");
        if (isPlaying) {
            mediaPlayer.D(false);
            mediaPlayer.stop();
        } else {
            // When n() is true, the current player is stopped, a() is called, and a new instance
            // replaces it before the source is set.
            if (mediaPlayer.n()) {
                mediaPlayer.stop();
                mediaPlayer.a();
                mediaPlayer = new s_2.b_2(this).e();
            }
            // The dialog is cancelable and stays open until d0 reports playbackState 3 or M is
            // called.
            final ProgressDialog pDialog = new ProgressDialog(SongListActivity.this);
            pDialog.setMessage(getString(R.string.buffering));
            pDialog.setCancelable(true);
            pDialog.show();
            httpDataSourceBuilder = new u_2.b_2().c(true);
            t_2.a_2 httpDataSource = new t_2.a_2(SongListActivity.this, httpDataSourceBuilder);
            cacheDataSourceBuilder = new w6.c_2.c_3().d(MainApplication.diskCache).f(httpDataSource).e(2);
            f0_2.b_2 extractorFactory = new f0_2.b_2(cacheDataSourceBuilder);
            f0_2 mediaSource = extractorFactory.b(v1_2.e(url));

            mediaPlayer.b(mediaSource);
            mediaPlayer.g();
            mediaPlayer.D(true);
            mediaPlayer.p(new b3_2.d_2() {
                @Override
                public void Z(b3_2.e_2 oldPosition, b3_2.e_2 newPosition, int reason) {
                }

                @Override
                public void J(int repeatMode) {

                }

                @Override
                public void a0(z_2 trackGroups) {

                }

                @Override
                public void d0(boolean playWhenReady, int playbackState) {
                    // Only state 3 closes the dialog; every other state leaves it showing.
                    if(playbackState==3)
                    pDialog.cancel();
                }

                @Override
                public void K(boolean shuffleModeEnabled) {

                }

                @Override
                public void l0(x2_2 error) {

                }

                @Override
                public void k0(boolean playWhenReady, int playbackState) {

                }

                @Override
                public void T(a2_2 playbackParameters) {

                }



                @Override
                public void U() {

                }

                @Override
                public void f0(c4_2 playbackStats) {

                }

                @Override
                public void s(y6.z_2 videoSize) {

                }

                @Override
                public void b(boolean loading) {

                }

                @Override
                public void h0(v1_2 mediaItem, int reason) {

                }

                @Override
                public void t(a3_2 playbackParameters) {

                }

                @Override
                public void o0(boolean isPlaying) {

                }

                @Override
                public void S(boolean isLoading) {

                }

                @Override
                public void B(List cues) {

                }

                @Override
                public void c0(int state, boolean playWhenReady) {

                }

                @Override
                public void g0(b3_2.b_2 reason) {

                }

                @Override
                public void y(Metadata metadata) {

                }

                @Override
                public void i0() {

                }

                @Override
                public void G(j6.e_2 cueGroup) {

                }

                @Override
                public void z0(int timeoutMs) {

                }

                @Override
                public void N(b3_2 player, b3_2.c_2 events) {

                }

                @Override
                public void M(int count) {
                pDialog.cancel();
                }

                @Override
                public void n0(int width, int height) {

                }

                @Override
                public void V(int repeatMode) {

                }

                @Override
                public void Y(boolean isPlaying) {

                }

                @Override
                public void j0(x3_2 timeline, int reason) {

                }

                @Override
                public void O(o_2 error) {

                }

                @Override
                public void R(x2_2 error) {

                }
            });


        }
    }
}

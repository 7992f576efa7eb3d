/*
 * Shows the songs of one category and lets each row play or download its song through the
 * SongAdapter.SongActionListener callbacks. The song names are fetched through ApiClient using the
 * category name from the launching intent. Playing runs onPlayToggled, then playSong, which picks
 * a downloaded local file or, when online, the remote address, then startPlayback, which streams
 * through a disk-cached ExoPlayer source behind a buffering dialog. Downloading runs
 * onDownloadClicked, then downloadSong, which enqueues a DownloadManager request and registers a
 * receiver that refreshes the adapter on completion. The mediaPlayer field is built in onCreate,
 * may be replaced in startPlayback, is paused and resumed with the activity, and is released in
 * onDestroy.
 */
package com.ixriren.demo.ui;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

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

import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Timeline;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;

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

import app.util.ToastHelper;
import app.util.PermissionHelper;
import app.util.ContextLocaleWrapper;
import app.util.DownloadFileHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;

import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;

public class SongListActivity extends AppCompatActivity implements SongAdapter.SongActionListener {
    private RecyclerView songsRecyclerView;
    private Context context;
    private ExoPlayer mediaPlayer;
    /**
     * Holds the file name taken from the most recent song address; downloadSong, playSong and
     * startPlayback each overwrite it.
     */
    private String songFileName;
    private SongAdapter songListAdapter;
    private List<String> songNames;
    private String localFilePath;
    private Button retryButton;
    /**
     * Both data source factories are rebuilt on every startPlayback call that loads a source, so
     * these fields only hold the latest chain.
     */
    private CacheDataSource.Factory cacheDataSourceFactory;
    private DefaultHttpDataSource.Factory httpDataSourceFactory;
    private String categoryName;
    private ProgressBar progressBar;
    private LinearLayout offlineLayout;

    private DownloadManager downloadManager;
    /**
     * Set once a download has been enqueued; onDestroy unregisters only when this is true, because
     * unregistering a receiver that was never registered throws IllegalArgumentException.
     */
    private boolean receiverRegistered;

    /**
     * Does not check which download id finished, so every completion broadcast it receives
     * refreshes the list. songListAdapter is already set by then, because downloads start from the
     * adapter's own rows.
     */
    private BroadcastReceiver downloadCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                songListAdapter.refresh();
                Toast.makeText(context, "Download Completed", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Clears playWhenReady instead of stopping, so the loaded source and position survive and
     * resumePlayer can continue from the same point.
     */
    private void pausePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.setPlayWhenReady(false);
        }
    }

    /**
     * ORs FLAG_KEEP_SCREEN_ON into the existing window flags, so the other flags are kept; nothing
     * in this class clears it again.
     */
    private void keepScreenOn() {
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        this.getWindow().setAttributes(lp);
    }

    /**
     * Also runs on the first resume after onCreate. With no source prepared, or after stop, the
     * player is idle, so setting playWhenReady starts nothing until startPlayback prepares a
     * source.
     */
    private void resumePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.setPlayWhenReady(true);
        }
    }

    /**
     * Skips the download when DownloadFileHelper already reports the file, and otherwise needs
     * both a connection and the storage permission. When requestPermission returns false, the
     * method returns without enqueueing, and nothing here retries. Any exception is printed and
     * swallowed, so the user sees no message for it.
     */
    private void downloadSong(String download) {
        String songDownloadUrl = download;
        try {
            // Takes the text after the last '/', so ".../Peace/om.mp3" gives "om.mp3". With no
            // '/', lastIndexOf gives -1, the start becomes 0, and the whole string is used.
            songFileName = songDownloadUrl.substring(songDownloadUrl.lastIndexOf("/") + 1, songDownloadUrl.length());
            if (DownloadFileHelper.isSongFileExists(context, songFileName)) {
                ToastHelper.showToast(context, getString(R.string.already_download));

            } else {
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    if (!PermissionHelper.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 1, context.getString(R.string.dialog_message_why_permission), null))
                        return;

                    downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

                    Uri songUri = Uri.parse(download);
                    DownloadManager.Request songRequest = new DownloadManager.Request(songUri);
                    songRequest.setVisibleInDownloadsUi(true);
                    // Uses the same external-files subfolder that playSong uses to build
                    // localFilePath.
                    songRequest.setDestinationInExternalFilesDir(this, File.separator + "Harmony Center/Song", songFileName);
                    // Allows the download over both Wi-Fi and mobile data.
                    songRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                    // Keeps the system notification visible while downloading and after
                    // completion.
                    songRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    downloadManager.enqueue(songRequest);
                    // Registered only after enqueue, so the receiver is live only once at least
                    // one download has started.
                    registerReceiver(downloadCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                    receiverRegistered = true;
                    ToastHelper.showToast(context, getString(R.string.downloding));

                } else
                    ToastHelper.showToast(context, getString(R.string.no_internet));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the source in this order: the local file when DownloadFileHelper finds it, else the
     * remote address when online, else a no-internet toast and no playback. The stop flag passes
     * through unchanged to startPlayback.
     */
    private void playSong(boolean stop, String songUrl) {
        String songURL = songUrl;
        songFileName = songURL.substring(songURL.lastIndexOf("/") + 1, songURL.length());
        // For "om.mp3", this is the app's external files dir for the song subfolder followed by
        // "/om.mp3".
        localFilePath = context.getExternalFilesDir(File.separator + "Harmony Center" + File.separator + "Song") + File.separator + songFileName;

        if (DownloadFileHelper.isSongFileExists(context, songFileName))
            songURL = localFilePath;
        else if (InternetConnection.checkConnection(this))
            songURL = songUrl;
        else {
            ToastHelper.showToast(context, getString(R.string.no_internet));
            return;
        }

        startPlayback(stop, songURL);
    }

    /**
     * The remote address is a fixed base joined with the category name and the song name. When not
     * playing, the activity plays the song itself and also starts BackgroundSoundService with the
     * same address in the "playMusic" extra. When playing, only this activity's player is stopped.
     */
    @Override
    public void onPlayToggled(View itemView, int position, String songName, boolean isPlaying) {
        // File.separator is "/" on Android, so it also works as the URL path separator here.
        String url = "https://media.example/brahma_kumari/songs/" + categoryName + File.separator + songName;
        if (!isPlaying) {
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

    /**
     * Wraps the base context before any resource is read, so getString and the layout resolve with
     * the locale that ContextLocaleWrapper applies.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ContextLocaleWrapper.wrap(newBase));
    }

    @Override
    public void onDownloadClicked(View itemView, int position, String songName) {

        String url = "https://media.example/brahma_kumari/songs/" + categoryName + File.separator + songName;
        downloadSong(url);
    }

    /**
     * Stops playback before the default back handling finishes the activity. Because both calls
     * share one try, an exception from stop skips super.onBackPressed and the back press does
     * nothing.
     */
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
     * The layout must be set before the findViewById calls. The player is built before loadSongs,
     * so row callbacks always find a non-null mediaPlayer.
     */
    @SuppressLint("MissingPermission")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_list);
        // The application context is used for toasts, the layout manager and connectivity checks;
        // the dialogs and permission request use the activity instead.
        context = getApplicationContext();

        keepScreenOn();

        final AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The ad view becomes visible only after a successful load and is removed from layout
        // (GONE) on failure.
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

        songsRecyclerView = (RecyclerView) findViewById(R.id.songsRecyclerView);
        offlineLayout = (LinearLayout) findViewById(R.id.parentLayout);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        retryButton = (Button) findViewById(R.id.turn_on_internet);

        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        mediaPlayer = new ExoPlayer.Builder(this).build();

        // The same "SongCategoryName" extra supplies the category used in song addresses, the
        // title and the API query in loadSongs.
        categoryName = getIntent().getStringExtra("SongCategoryName");
        String title = getIntent().getStringExtra("SongCategoryName");
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        songsRecyclerView.setLayoutManager(layoutManager);
        songsRecyclerView.setItemAnimator(new DefaultItemAnimator());

        loadSongs();
    }

    /**
     * When online, it requests the category's song names. A successful HTTP response whose result
     * equals "success" builds a new SongAdapter with this activity as listener. Every other
     * outcome only shows a toast and leaves the list unchanged. When offline, it shows
     * offlineLayout and wires retryButton instead.
     */
    private void loadSongs() {
        if (InternetConnection.checkConnection(context)) {
            progressBar.setVisibility(View.VISIBLE);
            ApiClient.getService().dataSongsList(getIntent().getStringExtra("SongCategoryName"), "ixriRen").enqueue(new Callback<SongsCategory>() {
                @Override
                public void onResponse(Call<SongsCategory> call, Response<SongsCategory> response) {
                    // Retrofit delivers this callback on the main thread, so views can be changed
                    // directly.
                    progressBar.setVisibility(View.INVISIBLE);
                    if (response.isSuccessful()) {
                        SongsCategory songsCategory = response.body();
                        if (songsCategory.getResult().equals("success")) {
                            songNames = songsCategory.getNames();
                            songListAdapter = new SongAdapter(SongListActivity.this, songNames, SongListActivity.this);
                            songsRecyclerView.setAdapter(songListAdapter);
                        } else
                            ToastHelper.showToast(context, getString(R.string.song_not_found));
                    } else
                        ToastHelper.showToast(context, getString(R.string.no_song_available));
                }

                @Override
                public void onFailure(Call<SongsCategory> call, Throwable t) {
                    Log.e(("TAG"), "onFailure: " + t.getLocalizedMessage());
                    progressBar.setVisibility(View.INVISIBLE);
                    ToastHelper.showToast(context, getString(R.string.data_not_found));
                }
            });
        } else {
            progressBar.setVisibility(View.INVISIBLE);
            offlineLayout.setVisibility(View.VISIBLE);
            retryButton.setText(getString(R.string.turn_on_internet));
            // Replaces any earlier listener, so only one retry handler is active. Each tap
            // relabels the button, then either reloads or opens Wi-Fi settings.
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retryButton.setText(getString(R.string.try_again));
                    if (InternetConnection.checkConnection(context)) {
                        loadSongs();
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
     * Stop and release free the player; after this, mediaPlayer must not be used again.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        if (receiverRegistered)
            unregisterReceiver(downloadCompleteReceiver);
    }
    /**
     * With only one case, the missing break has no effect. The home press stops playback, finishes
     * the activity, and still returns the superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                }
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Pausing with the activity keeps the source loaded; see pausePlayer.
     */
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
     * With isPlaying true, it pauses and stops the current player and keeps it for reuse. With
     * false, it builds this chain: a DefaultHttpDataSource that follows cross-protocol redirects
     * (for example http to https), wrapped by DefaultDataSource so local paths also load, wrapped
     * by a CacheDataSource over MainApplication.diskCache.
     */
    private void startPlayback(boolean isPlaying, String url) {
        // Recomputed here because the url may be a local path; the result is the same trailing
        // file name.
        songFileName = url.substring(url.lastIndexOf("/") + 1, url.length());
        if (isPlaying) {
            mediaPlayer.setPlayWhenReady(false);
            mediaPlayer.stop();
        } else {
            // When isPlaying() is true, the current player is stopped and released, and a new
            // instance replaces it before the source is set.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = new ExoPlayer.Builder(this).build();
            }
            // The dialog is cancelable and stays open until onPlayerStateChanged reports
            // playbackState STATE_READY or onPositionDiscontinuity(int) is called.
            final ProgressDialog pDialog = new ProgressDialog(SongListActivity.this);
            pDialog.setMessage(getString(R.string.buffering));
            pDialog.setCancelable(true);
            pDialog.show();
            // Cross-protocol redirects are off by default in DefaultHttpDataSource, so this
            // setting is needed for a redirect that switches scheme.
            httpDataSourceFactory = new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true);
            DefaultDataSource.Factory upstreamFactory = new DefaultDataSource.Factory(SongListActivity.this, httpDataSourceFactory);
            // FLAG_IGNORE_CACHE_ON_ERROR makes reads bypass the cache after any cache error rather
            // than fail playback.
            cacheDataSourceFactory = new CacheDataSource.Factory().setCache(MainApplication.diskCache).setUpstreamDataSourceFactory(upstreamFactory).setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
            ProgressiveMediaSource.Factory mediaSourceFactory = new ProgressiveMediaSource.Factory(cacheDataSourceFactory);
            // A plain local path has no URI scheme, which DefaultDataSource treats as a file.
            ProgressiveMediaSource mediaSource = mediaSourceFactory.createMediaSource(MediaItem.fromUri(url));

            // Replaces any previous source. prepare then starts loading, and playWhenReady makes
            // playback begin once the player is ready.
            mediaPlayer.setMediaSource(mediaSource);
            mediaPlayer.prepare();
            mediaPlayer.setPlayWhenReady(true);
            // Added after prepare, yet it still sees the later READY state, because state changes
            // are reported asynchronously. A player that is reused without being rebuilt gains
            // another listener on each call.
            mediaPlayer.addListener(new Player.Listener() {
                @Override
                public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
                }

                // These empty overrides leave the corresponding player events without any effect
                // on this screen.
                @Override
                public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {

                }

                @Override
                public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {

                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    // Only STATE_READY closes the dialog; every other state leaves it showing.
                    if(playbackState==Player.STATE_READY)
                    pDialog.cancel();
                }

                @Override
                public void onLoadingChanged(boolean isLoading) {

                }

                @Override
                public void onPlayerErrorChanged(PlaybackException error) {

                }

                @Override
                public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {

                }

                @Override
                public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {

                }



                @Override
                public void onTracksChanged(Tracks tracks) {

                }

                @Override
                public void onVideoSizeChanged(com.google.android.exoplayer2.video.VideoSize videoSize) {

                }

                @Override
                public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

                }

                @Override
                public void onMediaItemTransition(MediaItem mediaItem, int reason) {

                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

                }

                @Override
                public void onIsPlayingChanged(boolean isPlaying) {

                }

                @Override
                public void onIsLoadingChanged(boolean isLoading) {

                }

                @Override
                public void onCues(List cues) {

                }

                @Override
                public void onDeviceVolumeChanged(int volume, boolean muted) {

                }

                @Override
                public void onAvailableCommandsChanged(Player.Commands availableCommands) {

                }

                @Override
                public void onMetadata(Metadata metadata) {

                }

                @Override
                public void onRenderedFirstFrame() {

                }

                @Override
                public void onCues(com.google.android.exoplayer2.text.CueGroup cueGroup) {

                }

                @Override
                public void onRepeatModeChanged(int repeatMode) {

                }

                @Override
                public void onEvents(Player player, Player.Events events) {

                }

                @Override
                public void onPositionDiscontinuity(int reason) {
                pDialog.cancel();
                }

                @Override
                public void onSurfaceSizeChanged(int width, int height) {

                }

                // Left empty; the buffering dialog is closed from the older onPlayerStateChanged
                // callback instead.
                @Override
                public void onPlaybackStateChanged(int playbackState) {

                }

                @Override
                public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {

                }

                @Override
                public void onTimelineChanged(Timeline timeline, int reason) {

                }

                @Override
                public void onDeviceInfoChanged(DeviceInfo deviceInfo) {

                }

                // Errors are not handled. A failed load moves the player to idle rather than
                // ready, so the dialog stays until the user cancels it.
                @Override
                public void onPlayerError(PlaybackException error) {

                }
            });


        }
    }
}

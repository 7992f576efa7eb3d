/*
 * Lists the tracks passed in through the launching intent and lets each row either download its
 * track or toggle its playback. A play request first looks for the track under the app's external
 * files folder and plays it with a MediaPlayer. Otherwise it streams the same URL through
 * ExoPlayer, reading through a disk-cached data source. Downloads are queued with the system
 * DownloadManager, and a broadcast receiver refreshes the list and shows a toast when a download
 * completes. Both players live in shared fields: they are paused in onPause, resumed in onResume
 * and released in onDestroy, which also unregisters the receiver.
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
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.TrafficControlAdapter;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.MediaItem;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;

import com.google.android.gms.ads.AdView;
import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.MainApplication;
import com.ixriren.demo.model.BackgroundSoundService;
import com.ixriren.demo.model.InternetConnection;
import com.ixriren.demo.model.TrafficControlModel;

import java.io.File;
import java.io.IOException;
import java.util.List;

import app.util.ContextLocaleWrapper;
import app.util.DownloadFileHelper;
import app.util.PermissionHelper;
import app.util.ToastHelper;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;

public class TrafficSongDetailActivity extends AppCompatActivity implements TrafficControlAdapter.TrafficControlListener {
    private RecyclerView recyclerView;
    private List<TrafficControlModel> trafficModels;
    private Context context;
    private MediaPlayer mediaPlayer;
    private ExoPlayer player;
    private DefaultHttpDataSource.Factory httpDataSourceFactory;
    private CacheDataSource.Factory cacheDataSourceFactory;
    private DownloadManager downloadManager;
    /**
     * Read from the intent extra "type", which is 0 when absent; 1 selects the Hindi subfolder for
     * local paths, and any other value selects English.
     */
    private int type;
    /**
     * Bare file name, without folder, used for the already-downloaded check in downloadFile.
     */
    private String localFileName;
    private String currentUrl;
    private String filePath;
    /**
     * Shared by downloadFile, which stores a subfolder-prefixed relative path, and by playTrack
     * and streamTrack, which store the bare name, so its value depends on which ran last.
     */
    private String fileName;
    private TrafficControlAdapter songAdapter;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ContextLocaleWrapper.wrap(newBase));
    }

    @Override
    public void onDownloadClicked(View view, int position, String fileName) {
        // The adapter hands over only the file name, which is appended to a fixed base URL; type
        // decides only the local subfolder the file is saved into.
        downloadFile(type, "https://media.example/brahma_kumari/trafficcontrol/Hindi/" + fileName);
    }

    @Override
    public void onPlayToggled(View view, int position, String fileName, boolean isPlaying) {
        // isPlaying is the row's state before the tap: false starts playback and true stops it.
        currentUrl = "https://media.example/brahma_kumari/trafficcontrol/Hindi/" + fileName;
        if (!isPlaying) {
            // playTrack always gets false here, so streamTrack, if reached, takes its start
            // branch.
            playTrack(isPlaying, currentUrl);
            // Start service to play music in background
            Intent playMusic = new Intent(TrafficSongDetailActivity.this, BackgroundSoundService.class);
            playMusic.putExtra("playMusic", currentUrl);
            playMusic.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startService(playMusic);
        } else {
            // Stopping releases the ExoPlayer and resets a playing MediaPlayer; the next start
            // builds fresh players in streamTrack or playLocalFile.
            if (player != null) {
                player.stop();
                player.release();
            }
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.reset();
            }
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taffic_song_detail);
        getSupportActionBar().setTitle(getString(R.string.taffic_control));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Keeps the display on while this window is shown, so playback is not cut by the screen
        // timing out.
        keepScreenOn();
        final AdView adView = findViewById(R.id.adView);
        // The listener hides the ad view in onAdFailedToLoad and shows it in onAdLoaded, so a
        // failed ad leaves no empty space.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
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
        context = getApplicationContext();
        this.recyclerView = findViewById(R.id.mRecyclerView);
        if (getIntent() != null) {
            // The list arrives as a Serializable under "controlModelList" and is cast unchecked,
            // so its elements must be TrafficControlModel; when the extra is absent the list stays
            // null.
            trafficModels = (List<TrafficControlModel>) getIntent().getSerializableExtra("controlModelList");
            type = getIntent().getIntExtra("type", 0);
        }
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // Paired with the unregister in onDestroy; downloadFile swaps this registration for a new
        // one on every enqueue.
        registerReceiver(downloadCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // A missing or empty list leaves songAdapter null and the RecyclerView blank.
        if (trafficModels != null && trafficModels.size() > 0) {
            songAdapter = new TrafficControlAdapter(type, this, trafficModels, this);
            recyclerView.setAdapter(songAdapter);
        }
    }

    /**
     * Refreshes all rows when a download finishes. It does not read the download id from the
     * intent, so any completion delivered to it triggers a refresh.
     */
    private BroadcastReceiver downloadCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                // With no list there is no adapter, and no rows to refresh.
                if (songAdapter != null) songAdapter.notifyDataSetChanged();
                Toast.makeText(context, "Download Completed", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Derives two names from the URL. For ".../Hindi/a.mp3", localFileName is "a.mp3", and
     * fileName is "Hindi/a.mp3" when type is 1 or "English/a.mp3" otherwise.
     */
    private void downloadFile(int type, String url) {
        try {
            localFileName = url.substring(url.lastIndexOf('/') + 1, url.length());
            fileName = (type == 1) ? "Hindi" + File.separator + url.substring(url.lastIndexOf('/') + 1, url.length()) : "English" + File.separator + url.substring(url.lastIndexOf('/') + 1, url.length());
            // Check if file is already downloaded or not
            if (DownloadFileHelper.isFileDownloaded(type, context, localFileName)) {
                ToastHelper.showToast(context, getString(R.string.already_download));
                return;
            }
            // Checking internet connection here, perform further file download func
            if (InternetConnection.checkConnection(getApplicationContext())) {
                // Request code passed to the permission helper for the storage request.
                int STORAGE_PERMISSION_CODE = 1;
                // From API 33 on, storage permission is not needed
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    // A false result returns without queuing anything, so nothing is downloaded on
                    // this tap.
                    if (PermissionHelper.requestPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, STORAGE_PERMISSION_CODE, context.getString(R.string.dialog_message_why_permission), null)) {
                    } else {
                        return;
                    }
                }
                downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                Uri downloadUri = Uri.parse(url);
                DownloadManager.Request downloadRequest = new DownloadManager.Request(downloadUri);
                downloadRequest.setVisibleInDownloadsUi(true);
                // The destination is the app's external files dir plus "Harmony Center/Traffic
                // Control" plus fileName, which is the same path that playTrack builds when it
                // looks for a local copy.
                downloadRequest.setDestinationInExternalFilesDir(this, File.separator + "Harmony Center/Traffic Control", fileName);
                // Restrict the types of networks over which this download may proceed.
                downloadRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                // The system notification stays visible while downloading and after completion.
                downloadRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                downloadManager.enqueue(downloadRequest);
                // registerReceiver, in place of the registration from onCreate, so each completion is handled once
                unregisterReceiver(downloadCompleteReceiver);
                registerReceiver(downloadCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                ToastHelper.showToast(context, getString(R.string.downloding));
            } else {
                ToastHelper.showToast(context, getString(R.string.no_internet));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showErrorToast(context);
        }
    }

    /**
     * Chooses between local and streamed playback. For type 1 and "a.mp3", filePath becomes
     * "<external files>/Harmony Center/Traffic Control/Hindi/a.mp3"; for any other type the last
     * folder is English.
     */
    private void playTrack(boolean isPlaying, String url) {
        fileName = url.substring(url.lastIndexOf('/') + 1, url.length());
        filePath = (type == 1) ? context.getExternalFilesDir(File.separator + "Harmony Center" + File.separator + "Traffic Control") + File.separator + "Hindi" + File.separator + fileName : context.getExternalFilesDir(File.separator + "Harmony Center" + File.separator + "Traffic Control") + File.separator + "English" + File.separator + fileName;
        // A local copy always wins; only when none exists is the MediaPlayer stopped and, if
        // online, the URL streamed.
        if (DownloadFileHelper.isFileDownloaded(type, context, fileName)) {
            playLocalFile(filePath);
        } else {
            stopMediaPlayer();
            if (InternetConnection.checkConnection(this)) {
                streamTrack(isPlaying, url);
            } else ToastHelper.showToast(context, getString(R.string.no_internet));
        }
    }

    /**
     * Pauses the ExoPlayer in place but stops and resets the local MediaPlayer, so only streamed
     * playback can be resumed by resumePlayer.
     */
    private void pausePlayer() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        stopMediaPlayer();
    }

    /**
     * Plays a downloaded file. Any previous playback is stopped first, and a fresh MediaPlayer is
     * created for every call.
     */
    private void playLocalFile(String path) {
        if (player != null && player.isPlaying()) {
            player.stop();
            player.release();
        }
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
        // The previous player is released before it is replaced, whatever its state.
        if (mediaPlayer != null) mediaPlayer.release();
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(path);
            try {
                // prepareAsync returns at once; playback begins only in the prepared listener, and
                // the non-cancelable dialog stays up until that listener or the error listener
                // closes it.
                mediaPlayer.prepareAsync();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            final ProgressDialog mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getString(R.string.buffering));
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
            mediaPlayer.setOnPreparedListener(preparedPlayer -> {
                mediaPlayer.start();
                mProgressDialog.dismiss();
            });
            // A file that cannot be prepared closes the dialog too.
            mediaPlayer.setOnErrorListener((failedPlayer, what, extra) -> {
                mProgressDialog.dismiss();
                ToastHelper.showErrorToast(context);
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // a completion listener.
                return true;
            });
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            // A path that setDataSource rejects is reported as a missing track.
            ToastHelper.showMusicNotFoundToast(context);
        } catch (Exception e) {
            ToastHelper.showErrorToast(context);
        }
    }

    /**
     * Streams url through ExoPlayer when isPlaying is false; when it is true, it stops playback
     * instead.
     */
    private void streamTrack(boolean isPlaying, String url) {
        fileName = url.substring(url.lastIndexOf('/') + 1, url.length());
        if (!isPlaying) {
            // Both branches discard any old player and build a new one; the first also stops it
            // when it is playing.
            if (player != null && player.isPlaying()) {
                player.stop();
                player.release();
                player = new ExoPlayer.Builder(this).build();
            } else {
                if (player != null) player.release();
                player = new ExoPlayer.Builder(this).build();
            }
            final ProgressDialog mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getString(R.string.buffering));
            // Unlike the local-file dialog, the user can dismiss this one while buffering.
            mProgressDialog.setCancelable(true);
            mProgressDialog.show();
            // Data flows HTTP, with cross-protocol redirects allowed, wrapped by
            // DefaultDataSource, then through the cache in MainApplication.diskCache;
            // FLAG_IGNORE_CACHE_ON_ERROR makes reads bypass the cache after a cache error.
            httpDataSourceFactory = new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true);
            DefaultDataSource.Factory upstreamFactory = new DefaultDataSource.Factory(this, httpDataSourceFactory);
            cacheDataSourceFactory = new CacheDataSource.Factory()
                    .setCache(MainApplication.diskCache)
                    .setUpstreamDataSourceFactory(upstreamFactory)
                    .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(cacheDataSourceFactory).createMediaSource(MediaItem.fromUri(url));
            player.setMediaSource(mediaSource);
            player.prepare();
            player.setPlayWhenReady(true);
            player.play();
            // The buffering dialog closes once the player reports STATE_READY or a position
            // discontinuity occurs.
            player.addListener(new Player.Listener() {
                @Override
                public void onRepeatModeChanged(int repeatMode) {
                }

                @Override
                public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
                }

                @Override
                public void onPositionDiscontinuity(int positionDiscontinuityReason) {
                    mProgressDialog.cancel();
                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters parameters) {
                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    if (playbackState == Player.STATE_READY)
                        mProgressDialog.cancel();
                }
            });
        } else {
            player.setPlayWhenReady(false);
            player.stop();
            stopMediaPlayer();
        }
    }

    /**
     * Sets FLAG_KEEP_SCREEN_ON on the window's attributes; the flag lasts only as long as this
     * window.
     */
    private void keepScreenOn() {
        WindowManager.LayoutParams layout = getWindow().getAttributes();
        layout.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        getWindow().setAttributes(layout);
    }

    /**
     * Restarts only the ExoPlayer; a local MediaPlayer stopped in onPause stays stopped.
     */
    private void resumePlayer() {
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    /**
     * Acts only on a MediaPlayer that is playing; reset returns it to the idle state, with its
     * data source cleared.
     */
    private void stopMediaPlayer() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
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
     * Releases both players and removes the receiver registered in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.stop();
            player.release();
        }
        if (mediaPlayer != null) mediaPlayer.release();
        unregisterReceiver(downloadCompleteReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up button stops streaming before finishing; the MediaPlayer is left for onDestroy to
        // release.
        if (item.getItemId() == android.R.id.home) {
            if (player != null) {
                player.stop();
            }
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Stops both players before the default back handling; any exception is only logged.
        try {
            if (player != null) {
                player.stop();
            }
            stopMediaPlayer();
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

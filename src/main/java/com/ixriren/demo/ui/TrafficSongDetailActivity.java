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
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.TrafficControlAdapter;

import c5.a3_2;
import c5.b3_2;
import c5.v1_2;

import c6.f0_2;

import com.google.android.gms.ads.AdView;
import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.MainApplication;
import com.ixriren.demo.model.BackgroundSoundService;
import com.ixriren.demo.model.InternetConnection;
import com.ixriren.demo.model.TrafficControlModel;

import java.io.File;
import java.io.IOException;
import java.util.List;

import utils.ContextLocaleWrapper;
import utils.DownloadFileHelper;
import utils.PermissionHelper;
import utils.ToastHelper;

import v6.t_2;
import v6.u_2;

/**
 * Screen listing the traffic-control tracks passed in the launching intent. Each row can be
 * downloaded into app-specific external storage, or played from the local copy when one exists and
 * streamed through a disk-cached source when not.
 */
public class TrafficSongDetailActivity extends AppCompatActivity implements TrafficControlAdapter.TrafficControlListener {
    private RecyclerView recyclerView;
    private List<TrafficControlModel> trafficModels;
    private Context context;
    private MediaPlayer mediaPlayer;
    private c5.s_2 player;
    private u_2.b_2 httpDataSourceBuilder;
    private w6.c_2.c_3 cacheDataSourceFactory;
    private DownloadManager downloadManager;
    private int type;
    private String localFileName;
    private String currentUrl;
    private String filePath;
    private String fileName;
    private TrafficControlAdapter songAdapter;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ContextLocaleWrapper.wrap(newBase));
    }

    @Override
    public void onDownloadClicked(View view, int position, String fileName) {
        downloadFile(type, "https://media.example/brahma_kumari/trafficcontrol/Hindi/" + fileName);
    }

    @Override
    public void onPlayToggled(View view, int position, String fileName, boolean isPlaying) {
        // currentUrl is kept so the URL played here and the one sent to the service are the same.
        currentUrl = "https://media.example/brahma_kumari/trafficcontrol/Hindi/" + fileName;
        // isPlaying is the row's state before the tap: false starts playback and hands the same
        // URL to the background service under "playMusic", true stops both players.
        if (!isPlaying) {
            playTrack(isPlaying, currentUrl);
            // Start service to play music in background
            Intent playMusic = new Intent(TrafficSongDetailActivity.this, BackgroundSoundService.class);
            playMusic.putExtra("playMusic", currentUrl);
            playMusic.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startService(playMusic);
        } else {
            // Both players are stopped because playback may have come from the local file or from
            // the stream.
            if (player != null && player.n()) {
                player.stop();
                player.a();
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
        V().v(getString(R.string.taffic_control));
        V().r(true);
        V().s(true);
        keepScreenOn();
        final AdView adView = findViewById(R.id.adView);
        // The listener hides the ad view in e and shows it in i, so a failed ad leaves no empty
        // space.
        g_2 adRequest = new g_2.a_2().g();
        adView.b(adRequest);
        adView.setAdListener(new a7.d_2() {
            @Override
            public void e(m_2 adError) {
                super.e(adError);
                adView.setVisibility(View.GONE);
            }

            @Override
            public void i() {
                super.i();
                adView.setVisibility(View.VISIBLE);
            }
        });
        // The application context serves toasts and file lookups without holding the activity.
        context = getApplicationContext();
        this.recyclerView = findViewById(R.id.mRecyclerView);
        if (getIntent() != null) {
            // Both extras are optional. With no list or an empty one no adapter is set. type
            // defaults to 0, which picks the English subfolder wherever type is compared to 1.
            trafficModels = (List<TrafficControlModel>) getIntent().getSerializableExtra("controlModelList");
            type = getIntent().getIntExtra("type", 0);
        }
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // Registered at creation so that a download started earlier still refreshes the rows when
        // it finishes.
        registerReceiver(downloadCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        if (trafficModels != null && trafficModels.size() > 0) {
            songAdapter = new TrafficControlAdapter(type, this, trafficModels, this);
            recyclerView.setAdapter(songAdapter);
        }
    }

    /**
     * The broadcast is not matched against an enqueued id, so any completed download refreshes the
     * rows and their downloaded state.
     */
    private BroadcastReceiver downloadCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                songAdapter.notifyDataSetChanged();
                Toast.makeText(context, "Download Completed", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Queues the file with DownloadManager under the app's external files dir, in a Hindi
     * subfolder when type is 1 and English otherwise. For example, a URL ending in "/abc.mp3" with
     * type 1 gives local name "abc.mp3" and destination "Hindi/abc.mp3".
     */
    private void downloadFile(int type, String url) {
        try {
            // Only the last path segment is used, and the existence check pairs it with type.
            localFileName = url.substring(url.lastIndexOf('/') + 1, url.length());
            fileName = (type == 1) ? "Hindi" + File.separator + url.substring(url.lastIndexOf('/') + 1, url.length()) : "English" + File.separator + url.substring(url.lastIndexOf('/') + 1, url.length());
            // Check if file is already downloaded or not
            if (DownloadFileHelper.isFileDownloaded(type, context, localFileName)) {
                ToastHelper.showToast(context, getString(R.string.already_download));
                return;
            }
            // Checking internet connection here, perform further file download func
            if (InternetConnection.checkConnection(getApplicationContext())) {
                int STORAGE_PERMISSION_CODE = 1;
                // From API 33 on, storage permission is not needed
                if (Build.VERSION.SDK_INT < 33) {
                    if (PermissionHelper.checkPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, STORAGE_PERMISSION_CODE, context.getString(R.string.dialog_message_why_permission), null)) {
                    } else {
                        return;
                    }
                }
                downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                Uri downloadUri = Uri.parse(url);
                DownloadManager.Request downloadRequest = new DownloadManager.Request(downloadUri);
                downloadRequest.setVisibleInDownloadsUi(true);
                // This root matches the one playTrack builds, so a finished download is found
                // there by name.
                downloadRequest.setDestinationInExternalFilesDir(this, File.separator + "Brahma Kumaris/Traffic Control", fileName);
                // Restrict the types of networks over which this download may proceed.
                downloadRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                downloadRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                downloadManager.enqueue(downloadRequest);
                // registerReceiver
                registerReceiver(downloadCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                ToastHelper.showToast(context, getString(R.string.downloding));
            } else {
                ToastHelper.showToast(context, getString(R.string.no_internet));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void playTrack(boolean isPlaying, String url) {
        fileName = url.substring(url.lastIndexOf('/') + 1, url.length());
        filePath = Environment.getExternalStorageDirectory() + File.separator + "Brahma Kumaris" + File.separator + "Traffic Control/" + fileName;
        // Mirrors the download destination: the traffic-control files dir, then Hindi when type is
        // 1 and English otherwise, then the file name.
        filePath = (type == 1) ? context.getExternalFilesDir(File.separator + "Brahma Kumaris" + File.separator + "Traffic Control") + File.separator + "Hindi" + File.separator + fileName : context.getExternalFilesDir(File.separator + "Brahma Kumaris" + File.separator + "Traffic Control") + File.separator + "English" + File.separator + fileName;
        // A downloaded file always wins over streaming. Without one, the local player is stopped
        // and streaming needs a connection.
        if (DownloadFileHelper.isFileDownloaded(type, context, fileName)) {
            playLocalFile(filePath);
        } else {
            stopMediaPlayer();
            if (InternetConnection.checkConnection(this)) {
                streamTrack(isPlaying, url);
            } else ToastHelper.showToast(context, getString(R.string.no_internet));
        }
    }

    private void pausePlayer() {
        if (player != null) {
            player.D(false);
            player.I();
        }
        stopMediaPlayer();
    }

    /**
     * Stops whatever is running, then prepares a new MediaPlayer asynchronously. Start happens in
     * the prepared callback, which also closes the buffering dialog.
     */
    private void playLocalFile(String path) {
        if (player != null && player.n()) {
            player.stop();
            player.a();
        }
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(path);
            try {
                mediaPlayer.prepareAsync();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            final ProgressDialog mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getString(R.string.buffering));
            // The dialog can't be dismissed by the user. It closes only in the prepared callback.
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
            mediaPlayer.setOnPreparedListener(preparedPlayer -> {
                mediaPlayer.start();
                mProgressDialog.dismiss();
            });
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            ToastHelper.showInvalidSourceToast(context);
        } catch (Exception e) {
            ToastHelper.showErrorToast(context);
        }
    }

    /**
     * Streams through a cache factory over MainApplication.diskCache with an HTTP source behind
     * it, so repeated plays can be served from disk.
     */
    private void streamTrack(boolean isPlaying, String url) {
        fileName = url.substring(url.lastIndexOf('/') + 1, url.length());
        String[] fileDetail = fileName.replace(".", "_").split("_");
        if (!isPlaying) {
            if (player != null && player.n()) {
                player.stop();
                player.a();
                // A new player instance is built on every start, whether or not the previous one
                // was running.
                player = new c5.s_2.b_2(this).e();
            } else {
                player = new c5.s_2.b_2(this).e();
            }
            final ProgressDialog mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getString(R.string.buffering));
            // Unlike the local-file dialog, this one can be cancelled by the user. The listener
            // below also cancels it.
            mProgressDialog.setCancelable(true);
            mProgressDialog.show();
            httpDataSourceBuilder = new u_2.b_2().c(true);
            t_2.a_2 httpDataSource = new t_2.a_2(this, httpDataSourceBuilder);
            cacheDataSourceFactory = new w6.c_2.c_3()
                    .d(MainApplication.diskCache)
                    .f(httpDataSource)
                    .e(2);
            f0_2 videoSource = new f0_2.b_2(cacheDataSourceFactory).b(v1_2.e(url));
            player.b(videoSource);
            player.g();
            player.D(true);
            player.v();
            player.p(new b3_2.d_2() {
                @Override
                public void z0(int i) {
                }

                @Override
                public void U() {
                }

                @Override
                public void Y(boolean shuffleModeEnabled) {
                }

                @Override
                public void M(int positionDiscontinuityReason) {
                    mProgressDialog.cancel();
                }

                @Override
                public void t(a3_2 parameters) {
                }

                @Override
                public void d0(boolean playWhenReady, int playbackState) {
                    if (playbackState == 3)
                        mProgressDialog.cancel();
                }
            });
        } else {
            player.D(false);
            player.stop();
            stopMediaPlayer();
        }
    }

    private void keepScreenOn() {
        WindowManager.LayoutParams layout = getWindow().getAttributes();
        // OR-ing keeps the window's other flags intact.
        layout.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        getWindow().setAttributes(layout);
    }

    private void resumePlayer() {
        if (player != null) {
            player.D(true);
            player.I();
        }
    }

    private void stopMediaPlayer() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // pausePlayer also stops the MediaPlayer, while resumePlayer touches only the stream
        // player, so a local file does not restart on return.
        pausePlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumePlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.stop();
        }
        unregisterReceiver(downloadCompleteReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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
        // Exceptions while stopping and navigating back are logged, not thrown.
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

/*
 * Plays one video from a URL passed in the launching intent, using ExoPlayer and reading through
 * an on-disk cache. onCreate sets up the views and title, keeps the URL only when a connection
 * check passes, then calls loadVideo. loadVideo creates the player once through initPlayer and,
 * when a URL exists, starts playback through startPlayback. A player listener switches between the
 * progress bar and the player view, and the isReady flag limits the progress bar to loading that
 * happens before the first ready state. The player is stopped on back, on home and in onStop, and
 * released in onDestroy.
 */
package com.ixriren.demo.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.MainApplication;
import com.ixriren.demo.model.InternetConnection;

import app.util.ContextLocaleWrapper;

public class VideoViewActivity extends AppCompatActivity {

    /**
     * Shown while the first load is in progress, and hidden once playback is ready or fails.
     */
    private ProgressBar progressBar;

    private StyledPlayerView playerView;

    /**
     * Created lazily by initPlayer and kept for the activity's lifetime; released in onDestroy.
     */
    private ExoPlayer player;
    private DefaultHttpDataSource.Factory httpDataSourceFactory;
    private CacheDataSource.Factory dataSourceFactory;
    private String videoUrl;
    /**
     * Set by onConfigurationChanged from the new orientation.
     */
    private boolean isLandscape = false;
    /**
     * Becomes true on the first STATE_READY and is never reset, so later rebuffering no longer
     * shows the progress bar.
     */
    private boolean isReady = false;

    /**
     * Builds the data source chain from HTTP, to DefaultDataSource, to the disk cache, then feeds
     * a progressive source for the URI into the player. initPlayer must have run first, because
     * player must be non-null here.
     */
    private void startPlayback(Uri videoUri) {
        // Cross-protocol redirects let an http URL redirect to https and the other way round.
        this.httpDataSourceFactory = new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true);
        DefaultDataSource.Factory factory = new DefaultDataSource.Factory(this, this.httpDataSourceFactory);
        // Reads go to MainApplication.diskCache first, and fetched bytes are written into it; flag
        // FLAG_IGNORE_CACHE_ON_ERROR means that after a cache error the rest of the
        // read goes straight upstream.
        this.dataSourceFactory = new CacheDataSource.Factory().setCache(MainApplication.diskCache).setUpstreamDataSourceFactory(factory).setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
        ProgressiveMediaSource videoSource = new ProgressiveMediaSource.Factory(this.dataSourceFactory).createMediaSource(MediaItem.fromUri(videoUri));
        this.player.setMediaSource(videoSource);
        // prepare starts buffering; setPlayWhenReady and play make playback begin as soon as
        // enough data is ready.
        this.player.prepare();
        this.player.setPlayWhenReady(true);
        this.player.play();
    }

    /**
     * The null check makes repeated calls reuse the existing player and listener rather than
     * adding a second listener.
     */
    private void initPlayer() {
        if (this.player == null) {
            TrackSelector trackSelector = new DefaultTrackSelector((Context) this, new AdaptiveTrackSelection.Factory());
            // A minimum video bitrate of 0 excludes no track by bitrate. The selector itself is
            // not passed to the player builder; only these parameters are applied to the player
            // below.
            TrackSelectionParameters trackSelectorParameters = trackSelector.getParameters().buildUpon().setMinVideoBitrate(0).build();
            trackSelector.setParameters(trackSelectorParameters);
            this.player = new ExoPlayer.Builder((Context) this).build();
            this.player.setTrackSelectionParameters(trackSelectorParameters);
            this.playerView.setPlayer(this.player);
            this.player.addListener(new Player.Listener() {
                @Override
                public void onIsLoadingChanged(boolean isLoading) {
                    // Example: when loading starts before the first ready state, the spinner shows
                    // and the player view hides; once isReady is true, any loading change shows
                    // the player view instead.
                    if (isLoading && !VideoViewActivity.this.isReady) {
                        VideoViewActivity.this.progressBar.setVisibility(View.VISIBLE);
                        VideoViewActivity.this.playerView.setVisibility(View.INVISIBLE);
                        return;
                    }
                    VideoViewActivity.this.progressBar.setVisibility(View.GONE);
                    VideoViewActivity.this.playerView.setVisibility(View.VISIBLE);
                }


                @Override
                public void onPlaybackStateChanged(int playbackState) {
                    if (playbackState == Player.STATE_READY) {
                        VideoViewActivity.this.isReady = true;
                        VideoViewActivity.this.progressBar.setVisibility(View.GONE);
                        VideoViewActivity.this.playerView.setVisibility(View.VISIBLE);

                    }
                }

                @Override
                public void onPlayerError(PlaybackException error) {
                    // On error the spinner goes away and the player view comes back, so the screen
                    // does not stay on a spinner.
                    VideoViewActivity.this.progressBar.setVisibility(View.GONE);
                    VideoViewActivity.this.playerView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    private void loadVideo() {
        initPlayer();
        // videoUrl stays null when the device was offline or no extras were passed; in that case
        // the player exists but nothing is prepared.
        if (this.videoUrl != null) {
            Uri videoUri = Uri.parse(this.videoUrl);
            startPlayback(videoUri);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ContextLocaleWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((int) R.layout.activity_video_view);
        Context context = getApplicationContext();
        this.playerView = (StyledPlayerView) findViewById(R.id.videoFullScreenPlayer);
        String videoTitle = getIntent().getStringExtra("urlVideoName");
        getSupportActionBar().setTitle(videoTitle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.progressBar = (ProgressBar) findViewById(R.id.progressbar);

        if (InternetConnection.checkConnection(context)) {
            if (getIntent().getExtras() != null) {
                this.videoUrl = getIntent().getStringExtra("urlVideoPath");
            }
        } else {
            // Being offline only shows a toast; this screen offers no retry.
            Toast.makeText(context, getString(R.string.internet_connection_for_new_data), Toast.LENGTH_SHORT).show();
        }
        loadVideo();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        // Any other orientation leaves isLandscape unchanged.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.isLandscape = true;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.isLandscape = false;
        }
    }

    @Override
    public void onBackPressed() {
        // The player is stopped after the default back handling finishes the activity.
        super.onBackPressed();
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.stop();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            ExoPlayer exoPlayer = this.player;
            if (exoPlayer != null) {
                exoPlayer.stop();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        // Stopping halts playback and buffering when the screen leaves view; the player object is
        // kept until onDestroy.
        super.onStop();
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.stop();
            // release frees the player's resources; the player field is not cleared, so the player
            // must not be used after this point.
            exoPlayer.release();
        }
    }
}

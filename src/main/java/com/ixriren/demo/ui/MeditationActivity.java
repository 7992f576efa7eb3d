/*
 * Plays and saves twenty meditation audio tracks, laid out as five steps of four, with a play
 * button and a save button per track. onClick maps the tapped view to a track URL. Play taps go
 * through playAudio, which prefers a saved copy over the network, and then into togglePlayback,
 * which drives one shared ExoPlayer through a disk cache and records which button is playing in
 * that button's Boolean tag. Save taps go to downloadAudio, which queues the file with the system
 * DownloadManager, and a receiver for completed downloads reruns updateDownloadIcons to swap the
 * save icons. onCreate must tag the play buttons through resetPlayIcons and build the player
 * before the first tap, and the lifecycle methods pause, resume and release that player.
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
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import app.databinding.steps.MeditationBinding;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;

import com.google.android.gms.ads.AdView;
import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.MainApplication;
import com.ixriren.demo.model.InternetConnection;

import java.io.File;

import app.util.ContextLocaleWrapper;
import app.util.DownloadFileHelper;
import app.util.PermissionHelper;
import app.util.ToastHelper;

import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;

/**
 * Silences deprecation warnings for the older platform calls used below, such as ProgressDialog,
 * MediaPlayer.setAudioStreamType and DownloadManager.Request.setVisibleInDownloadsUi.
 */
@SuppressWarnings({"deprecation"})
public class MeditationActivity extends AppCompatActivity implements View.OnClickListener {
    // Built in onCreate and replaced inside togglePlayback when a new track starts while another
    // is playing. Paused in onPause, resumed in onResume, and stopped and released in onDestroy.
    // The lifecycle methods check it for null, but togglePlayback uses it directly, so it must
    // exist before the first play tap.
    private ExoPlayer player;
    // Assigned in onCreate and fetched again in downloadAudio just before a request is queued.
    private DownloadManager downloadManager;
    // Registered in onCreate for DownloadManager.ACTION_DOWNLOAD_COMPLETE and unregistered in
    // onDestroy. It does not read the download id from the intent; it rechecks all twenty save
    // icons on every completion it receives.
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateDownloadIcons();
        }
    };
    // Application context set in onCreate. It is used for toasts, string lookups and the
    // saved-file checks, so those helpers see null if they run before onCreate reaches the
    // assignment.
    private Context appContext;

    // Built with the music stream type in onCreate and released in onDestroy.
    private MediaPlayer mediaPlayer;
    // Each track URL is set in onCreate. The last path segment of each URL doubles as the file
    // name the track is saved under and looked up by.
    private String forestAudioUrl;
    // Shared scratch value overwritten by playAudio, downloadAudio and togglePlayback with the
    // last path segment of whatever they are handling, so it only reflects the most recent call.
    private String fileName;
    // Local path where playAudio expects a saved copy of the current track. It is recomputed on
    // each play tap.
    private String filePath;
    private String relaxationMusclesAudioUrl;
    private String relaxationBreathAudioUrl;
    private String relaxationConnectionAudioUrl;
    private String concentrationShantiAudioUrl;
    private String concentrationBreathAudioUrl;
    private String contemplationEternityAudioUrl;
    private String contemplationCoreAudioUrl;
    private String realisationLoveAudioUrl;
    private String realisationPureLightAudioUrl;
    private String realisationEternityAudioUrl;
    private String realisationSoulShiftAudioUrl;
    private String meditationBeyondAudioUrl;
    private String meditationSourceAudioUrl;
    private String meditationSimpleShiftAudioUrl;
    // Holds the same address as meditationSimpleShiftAudioUrl.
    private String meditationSimpleShiftAudio;
    // Rebuilt on each play in togglePlayback. It is set to follow redirects that switch between
    // http and https.
    private DefaultHttpDataSource.Factory httpDataSourceFactory;

    private String contemplationTrueSelfAudioUrl;
    private String contemplationLightAudioUrl;
    private String concentrationCountingAudioUrl;
    private String concentrationPointAudioUrl;
    // Generated data binding for activity_meditation. stepOne to stepFive each expose four play
    // image views and four save image views that onCreate, onClick, resetPlayIcons and
    // updateDownloadIcons address directly.
    private MeditationBinding binding;
    // Rebuilt on each play in togglePlayback.
    private CacheDataSource.Factory cacheFactory;
    // The listener of the last play, removed before the next play adds its own.
    private Player.Listener playerListener;


    // Chooses where a track is read from and hands that location to togglePlayback. A saved copy
    // wins over the network; with neither available it shows a toast and returns without touching
    // playback or icons. For example, a URL ending in /relaxation/relaxation-in-the-forest.mp3
    // gives fileName relaxation-in-the-forest.mp3. If a file of that name is saved, playback reads
    // the local path under Harmony Center/Meditation.
    private void playAudio(ImageView imageView, String audioUrl) {
        // Takes the text after the last '/'. With no '/' at all, lastIndexOf returns -1, so the
        // whole string is kept.
        fileName = audioUrl.substring(audioUrl.lastIndexOf('/') + 1, audioUrl.length());

        // The same fixed folder that downloadAudio writes to, whatever the app's language.
        filePath = appContext.getExternalFilesDir(File.separator + "Harmony Center" + File.separator + "Meditation") + "/" + fileName;
        // Asked with the bare file name, the same name downloadAudio saves under and
        // updateDownloadIcon checks.
        boolean downloaded = DownloadFileHelper.isDownloaded(appContext, fileName);

        // Both branches that reach togglePlayback assign this first, and the offline branch
        // returns.
        String audioPath = "";

        // A saved track plays without any connectivity check.
        if (downloaded) {
            audioPath = filePath;
        } else {
            // This check gets the activity, while downloadAudio passes the application context to
            // the same helper.
            if (InternetConnection.checkConnection(this)) {
                audioPath = audioUrl;
            } else {
                ToastHelper.showToast(appContext, getString(R.string.no_internet));
                return;
            }
        }


        // The location is resolved on every tap, including a tap meant to stop. togglePlayback
        // decides between starting and stopping from the button's tag, not from this path.
        togglePlayback(imageView, audioPath);
    }

    // Queues a track for saving unless a file with its name already exists. Nothing here changes
    // the save icon; the icon flips only when the completion broadcast reaches downloadReceiver.
    private void downloadAudio(String audioUrl) {
        // Same last-segment name that playAudio computes, so saving and playing agree on the file.
        fileName = audioUrl.substring(audioUrl.lastIndexOf('/') + 1, audioUrl.length());
        boolean downloaded = DownloadFileHelper.isDownloaded(appContext, fileName);

        if (downloaded) {
            ToastHelper.showToast(appContext, getString(R.string.already_download));
        } else {
            if (InternetConnection.checkConnection(getApplicationContext())) {
                // Below API 33, writing to storage needs WRITE_EXTERNAL_STORAGE. When
                // requestPermission returns false nothing is queued, and the user has to tap save
                // again once access is granted.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    // requestPermission gets request code 1, a rationale string and null for its
                    // last argument. Only its false result stops the download here.
                    if (!PermissionHelper.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 1, appContext.getString(R.string.dialog_message_why_permission), null))
                        return;
                }

                // Fetched again here, so a download does not depend on the value set in onCreate.
                downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                Uri downloadUri = Uri.parse(audioUrl);
                DownloadManager.Request request = new DownloadManager.Request(downloadUri);

                // Lets the queued file appear in the system's downloads list.
                request.setVisibleInDownloadsUi(true);
                // The file lands in the app's external files directory under Harmony
                // Center/Meditation. It is named by the last URL segment, the same name
                // isDownloaded is asked about above.
                request.setDestinationInExternalFilesDir(this, File.separator + "Harmony Center/Meditation", fileName);

                // Bitwise OR combines the two network flags, so the download may run over mobile
                // data or Wi-Fi.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                // Keeps a notification visible while the download runs and after it finishes.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                // Enqueue the download in the system download manager
                downloadManager.enqueue(request);

                // Show Toast message indicating download started
                ToastHelper.showToast(appContext, getString(R.string.downloding));
            } else {
                // Reached only when the file is not saved yet and there is no connection; nothing
                // is queued.
                ToastHelper.showToast(appContext, getString(R.string.no_internet));
            }
        }
    }

    // Silences lint's missing-permission check on the loadAd calls below.
    @SuppressLint("MissingPermission")
    private void loadAds() {
        // Five independent banners. Each listener hides its own view in onAdFailedToLoad and shows
        // it in onAdLoaded, and every listener is attached before loadAd is called on any view.
        AdView adView1 = findViewById(R.id.adView1);
        // Each banner gets its own request, built with default settings.
        AdRequest adRequest1 = new AdRequest.Builder().build();
        AdView adView2 = findViewById(R.id.adView2);
        AdRequest adRequest2 = new AdRequest.Builder().build();
        AdView adView3 = findViewById(R.id.adView3);
        AdRequest adRequest3 = new AdRequest.Builder().build();
        AdView adView4 = findViewById(R.id.adView4);
        AdRequest adRequest4 = new AdRequest.Builder().build();
        AdView adView5 = findViewById(R.id.adView5);
        AdRequest adRequest5 = new AdRequest.Builder().build();


        // The anonymous listeners capture the effectively final local view, so each one hides or
        // shows only its own banner.
        adView1.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                adView1.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView1.setVisibility(View.VISIBLE);
            }
        });
        adView2.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                adView2.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView2.setVisibility(View.VISIBLE);
            }
        });
        adView3.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                adView3.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView3.setVisibility(View.VISIBLE);
            }
        });
        adView4.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                adView4.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView4.setVisibility(View.VISIBLE);
            }
        });
        adView5.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                adView5.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView5.setVisibility(View.VISIBLE);
            }
        });
        // The five loads are started one after another and complete independently, so one banner
        // failing does not affect the others.
        adView1.loadAd(adRequest1);
        adView2.loadAd(adRequest2);
        adView3.loadAd(adRequest3);
        adView4.loadAd(adRequest4);
        adView5.loadAd(adRequest5);
    }

    // Called from onPause. It only clears playWhenReady, so the prepared track and its position
    // stay, and resumePlayer can continue from there. The play icons are left unchanged.
    private void pausePlayer() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    // Starts or stops a track based on the Boolean tag of the tapped button: false starts, true
    // stops. Example: while stepOne's first track plays, tapping stepTwo's first button finds tag
    // false and takes the start branch. The player reports isPlaying, so it is rebuilt before the
    // new source is set. resetPlayIcons then sets all twenty tags to false, and this button alone
    // gets true and the pause icon.
    private void togglePlayback(final ImageView imageView, final String audioUrl) {
        // For a local path this yields the same bare name as the URL would.
        fileName = audioUrl.substring(audioUrl.lastIndexOf('/') + 1, audioUrl.length());

        // The cast unboxes the tag, so a button whose tag was never set would throw a
        // NullPointerException here.
        boolean isPlaying = (boolean) imageView.getTag();

        if (!isPlaying) {
            // Only when isPlaying() returns true is the old instance stopped and replaced by a fresh one,
            // built the same way as in onCreate. Otherwise the existing instance is reused with
            // the new source.
            if (player.isPlaying()) {
                // The old instance is stopped and released before it is dropped, so its decoder
                // and network resources are freed. The new instance has none of the old instance's
                // listeners and no source until setMediaSource below.
                player.stop();
                player.release();
                player = new ExoPlayer.Builder(this).build();
            }

            // Show buffering dialog
            final ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage(getString(R.string.buffering));
            dialog.setCancelable(true);
            dialog.show();

            // Prepare shared components
            httpDataSourceFactory = new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true);
            // DefaultDataSource serves both kinds of path that playAudio can pass. It reads a
            // local path with no scheme as a file, and it sends http and https addresses through
            // httpDataSourceFactory.
            DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(this, httpDataSourceFactory);
            cacheFactory = new CacheDataSource.Factory()
                    .setCache(MainApplication.diskCache)
                    .setUpstreamDataSourceFactory(dataSourceFactory)
                    .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);

            // Build media source for ExoPlayer
            MediaItem mediaItem = MediaItem.fromUri(audioUrl);
            // A progressive source suits single-file audio such as these mp3 files; every read
            // goes through cacheFactory.
            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(cacheFactory).createMediaSource(mediaItem);

            // Replaces any earlier source and resets the position, so a reused player starts the
            // new track from the beginning.
            player.setMediaSource(mediaSource);
            player.prepare();
            // prepare loads asynchronously, and playback begins on its own once enough audio is
            // buffered.
            player.setPlayWhenReady(true);

            // Dismiss the buffering dialog from the player callback
            if (playerListener != null) player.removeListener(playerListener);
            player.addListener(playerListener = new Player.Listener() {
                @Override
                public void onPositionDiscontinuity(int reason) {
                    // Cancels on the first call, whatever the reason, so the dialog closes at the
                    // first position discontinuity. Later calls find it already dismissed.
                    dialog.cancel();
                }

                // The overrides below do nothing.
                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

                }

                @Override
                public void onRepeatModeChanged(int repeatMode) {

                }

                @Override
                public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {

                }
            });

            // Update UI
            resetPlayIcons();
            // resetPlayIcons runs first, so this button ends up as the one showing pause.
            imageView.setImageResource(R.drawable.ic_pause);
            imageView.setTag(true);
        } else {
            // The tag is cleared before the player stops, so a quick second tap takes the start
            // branch. stop moves the player to idle, and the next start sets a new source, so a
            // stopped track restarts from the beginning.
            imageView.setTag(false);
            player.setPlayWhenReady(false);
            player.stop();
            imageView.setImageResource(R.drawable.ic_play);
        }
    }

    // Puts all twenty play buttons into the stopped state: tag false and the play icon. onCreate
    // runs it to give every button a tag before the first tap, and togglePlayback runs it before
    // marking the newly started button.
    private void resetPlayIcons() {
        binding.stepOne.imagePlayOne.setTag(false);
        binding.stepOne.imagePlayTwo.setTag(false);
        binding.stepOne.imagePlayThree.setTag(false);
        binding.stepOne.imagePlayFour.setTag(false);

        binding.stepTwo.imagePlayOne.setTag(false);
        binding.stepTwo.imagePlayTwo.setTag(false);
        binding.stepTwo.imagePlayThree.setTag(false);
        binding.stepTwo.imagePlayFour.setTag(false);

        binding.stepThree.imagePlayOne.setTag(false);
        binding.stepThree.imagePlayTwo.setTag(false);
        binding.stepThree.imagePlayThree.setTag(false);
        binding.stepThree.imagePlayFour.setTag(false);

        binding.stepFour.imagePlayOne.setTag(false);
        binding.stepFour.imagePlayTwo.setTag(false);
        binding.stepFour.imagePlayThree.setTag(false);
        binding.stepFour.imagePlayFour.setTag(false);

        binding.stepFive.imagePlayOne.setTag(false);
        binding.stepFive.imagePlayTwo.setTag(false);
        binding.stepFive.imagePlayThree.setTag(false);
        binding.stepFive.imagePlayFour.setTag(false);

        binding.stepOne.imagePlayOne.setImageResource(R.drawable.ic_play);
        binding.stepOne.imagePlayTwo.setImageResource(R.drawable.ic_play);
        binding.stepOne.imagePlayThree.setImageResource(R.drawable.ic_play);
        binding.stepOne.imagePlayFour.setImageResource(R.drawable.ic_play);

        binding.stepTwo.imagePlayOne.setImageResource(R.drawable.ic_play);
        binding.stepTwo.imagePlayTwo.setImageResource(R.drawable.ic_play);
        binding.stepTwo.imagePlayThree.setImageResource(R.drawable.ic_play);
        binding.stepTwo.imagePlayFour.setImageResource(R.drawable.ic_play);

        binding.stepThree.imagePlayOne.setImageResource(R.drawable.ic_play);
        binding.stepThree.imagePlayTwo.setImageResource(R.drawable.ic_play);
        binding.stepThree.imagePlayThree.setImageResource(R.drawable.ic_play);
        binding.stepThree.imagePlayFour.setImageResource(R.drawable.ic_play);

        binding.stepFour.imagePlayOne.setImageResource(R.drawable.ic_play);
        binding.stepFour.imagePlayTwo.setImageResource(R.drawable.ic_play);
        binding.stepFour.imagePlayThree.setImageResource(R.drawable.ic_play);
        binding.stepFour.imagePlayFour.setImageResource(R.drawable.ic_play);

        binding.stepFive.imagePlayOne.setImageResource(R.drawable.ic_play);
        binding.stepFive.imagePlayTwo.setImageResource(R.drawable.ic_play);
        binding.stepFive.imagePlayThree.setImageResource(R.drawable.ic_play);
        binding.stepFive.imagePlayFour.setImageResource(R.drawable.ic_play);
    }

    // Adds FLAG_KEEP_SCREEN_ON to this window's attributes, so the screen does not time out while
    // the activity is visible during a long track.
    private void keepScreenOn() {
        WindowManager.LayoutParams layout = getWindow().getAttributes();
        layout.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        getWindow().setAttributes(layout);
    }

    // Called from onResume. After onCreate, or after togglePlayback has stopped a track, the
    // player has nothing prepared, so this only continues a track that onPause paused.
    private void resumePlayer() {
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping here makes every getString in this activity follow the locale from
        // ContextLocaleWrapper.
        super.attachBaseContext(ContextLocaleWrapper.wrap(newBase));
    }

    // Callers pass a file name, some with a folder prefix. It is handed to
    // isDownloaded without its folder prefix, the name downloadAudio saves it under.
    public void updateDownloadIcon(ImageView imageView, String audioFileName) {
        // Example: "realisation/realisation-love.mp3" has its '/' at index 11, so substring(12)
        // gives "realisation-love.mp3". A name with no '/' gives lastIndexOf -1, and substring(0)
        // keeps the whole name.
        boolean audioExists = DownloadFileHelper.isDownloaded(appContext, audioFileName.substring(audioFileName.lastIndexOf('/') + 1));
        imageView.setImageResource(audioExists ? R.drawable.ic_download_done : R.drawable.ic_file_download);
    }

    // Stops playback before the default back handling closes the activity. Any exception is
    // printed and swallowed, so a failure here leaves the activity open.
    @Override
    public void onBackPressed() {
        try {
            if (player != null)
                player.stop();
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Routes each of the forty button ids to a track URL. A play case also passes the tapped
    // button's image view, whose tag togglePlayback reads and updates. A save case passes only the
    // URL, because the save icon is refreshed later by the completion broadcast. Ids not listed
    // fall through and do nothing.
    @Override
    public void onClick(View v) {
        ImageView imageView;
        switch (v.getId()) {
            case R.id.imagePlay_one1:
                imageView = binding.stepOne.imagePlayOne;
                playAudio(imageView, forestAudioUrl);
                break;

            case R.id.imagePlay_one2:
                imageView = binding.stepTwo.imagePlayOne;
                playAudio(imageView, concentrationBreathAudioUrl);
                break;

            case R.id.imagePlay_one3:
                imageView = binding.stepThree.imagePlayOne;
                playAudio(imageView, contemplationEternityAudioUrl);
                break;

            case R.id.imagePlay_one4:
                imageView = binding.stepFour.imagePlayOne;
                playAudio(imageView, realisationLoveAudioUrl);
                break;

            case R.id.imagePlay_one5:
                imageView = binding.stepFive.imagePlayOne;
                playAudio(imageView, meditationBeyondAudioUrl);
                break;

            case R.id.imagePlay_two1:
                imageView = binding.stepOne.imagePlayTwo;
                playAudio(imageView, relaxationMusclesAudioUrl);
                break;

            case R.id.imagePlay_two2:
                imageView = binding.stepTwo.imagePlayTwo;
                playAudio(imageView, concentrationPointAudioUrl);
                break;

            case R.id.imagePlay_two3:
                imageView = binding.stepThree.imagePlayTwo;
                playAudio(imageView, contemplationTrueSelfAudioUrl);
                break;

            case R.id.imagePlay_two4:
                imageView = binding.stepFour.imagePlayTwo;
                playAudio(imageView, realisationPureLightAudioUrl);
                break;

            case R.id.imagePlay_two5:
                imageView = binding.stepFive.imagePlayTwo;
                playAudio(imageView, meditationSourceAudioUrl);
                break;

            case R.id.imagePlay_three1:
                imageView = binding.stepOne.imagePlayThree;
                playAudio(imageView, relaxationBreathAudioUrl);
                break;

            case R.id.imagePlay_three2:
                imageView = binding.stepTwo.imagePlayThree;
                playAudio(imageView, concentrationShantiAudioUrl);
                break;

            case R.id.imagePlay_three3:
                imageView = binding.stepThree.imagePlayThree;
                playAudio(imageView, contemplationLightAudioUrl);
                break;

            case R.id.imagePlay_three4:
                imageView = binding.stepFour.imagePlayThree;
                playAudio(imageView, realisationEternityAudioUrl);
                break;

            case R.id.imagePlay_three5:
                imageView = binding.stepFive.imagePlayThree;
                playAudio(imageView, meditationSimpleShiftAudioUrl);
                break;

            case R.id.imagePlay_four1:
                imageView = binding.stepOne.imagePlayFour;
                playAudio(imageView, relaxationConnectionAudioUrl);
                break;

            case R.id.imagePlay_four2:
                imageView = binding.stepTwo.imagePlayFour;
                playAudio(imageView, concentrationCountingAudioUrl);
                break;

            case R.id.imagePlay_four3:
                imageView = binding.stepThree.imagePlayFour;
                playAudio(imageView, contemplationCoreAudioUrl);
                break;

            case R.id.imagePlay_four4:
                imageView = binding.stepFour.imagePlayFour;
                playAudio(imageView, realisationSoulShiftAudioUrl);
                break;

            case R.id.imagePlay_four5:
                imageView = binding.stepFive.imagePlayFour;
                playAudio(imageView, meditationSimpleShiftAudioUrl);
                break;


            case R.id.imageSave_one1:
                downloadAudio(forestAudioUrl);
                break;

            case R.id.imageSave_one2:
                downloadAudio(concentrationBreathAudioUrl);

                break;

            case R.id.imageSave_one3:
                downloadAudio(contemplationEternityAudioUrl);

                break;

            case R.id.imageSave_one4:
                downloadAudio(realisationLoveAudioUrl);

                break;

            case R.id.imageSave_one5:
                downloadAudio(meditationBeyondAudioUrl);

                break;

            case R.id.imageSave_two1:
                downloadAudio(relaxationMusclesAudioUrl);

                break;

            case R.id.imageSave_two2:
                downloadAudio(concentrationPointAudioUrl);

                break;

            case R.id.imageSave_two3:
                downloadAudio(contemplationTrueSelfAudioUrl);

                break;

            case R.id.imageSave_two4:
                downloadAudio(realisationPureLightAudioUrl);

                break;

            case R.id.imageSave_two5:
                downloadAudio(meditationSourceAudioUrl);

                break;

            case R.id.imageSave_three1:
                downloadAudio(relaxationBreathAudioUrl);

                break;

            case R.id.imageSave_three2:
                downloadAudio(concentrationShantiAudioUrl);

                break;

            case R.id.imageSave_three3:
                downloadAudio(contemplationLightAudioUrl);

                break;

            case R.id.imageSave_three4:
                downloadAudio(realisationEternityAudioUrl);

                break;

            case R.id.imageSave_three5:
                downloadAudio(meditationSimpleShiftAudioUrl);

                break;

            case R.id.imageSave_four1:
                downloadAudio(relaxationConnectionAudioUrl);

                break;

            case R.id.imageSave_four2:
                downloadAudio(concentrationCountingAudioUrl);

                break;

            case R.id.imageSave_four3:
                downloadAudio(contemplationCoreAudioUrl);

                break;

            case R.id.imageSave_four4:
                downloadAudio(realisationSoulShiftAudioUrl);

                break;

            case R.id.imageSave_four5:
                downloadAudio(meditationSimpleShiftAudioUrl);

                break;
        }
    }

    // The layout must be inflated through DataBindingUtil before anything touches binding or the
    // ad views. appContext and binding must both exist before the final updateDownloadIcons call,
    // which checks the saved files.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_meditation);

        keepScreenOn();
        // Pairs with unregisterReceiver in onDestroy.
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        appContext = getApplicationContext();

        loadAds();


        // Assumes a theme that provides an action bar, otherwise getSupportActionBar returns null.
        // The up arrow is handled in onOptionsItemSelected.
        getSupportActionBar().setTitle(R.string.meditation);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        // Built here and released in onDestroy; togglePlayback does not use it.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);


        //image save
        binding.stepOne.imageSaveOne.setOnClickListener(this);
        binding.stepOne.imageSaveTwo.setOnClickListener(this);
        binding.stepOne.imageSaveThree.setOnClickListener(this);
        binding.stepOne.imageSaveFour.setOnClickListener(this);

        binding.stepTwo.imageSaveOne.setOnClickListener(this);
        binding.stepTwo.imageSaveTwo.setOnClickListener(this);
        binding.stepTwo.imageSaveThree.setOnClickListener(this);
        binding.stepTwo.imageSaveFour.setOnClickListener(this);

        binding.stepThree.imageSaveOne.setOnClickListener(this);
        binding.stepThree.imageSaveTwo.setOnClickListener(this);
        binding.stepThree.imageSaveThree.setOnClickListener(this);
        binding.stepThree.imageSaveFour.setOnClickListener(this);

        binding.stepFour.imageSaveOne.setOnClickListener(this);
        binding.stepFour.imageSaveTwo.setOnClickListener(this);
        binding.stepFour.imageSaveThree.setOnClickListener(this);
        binding.stepFour.imageSaveFour.setOnClickListener(this);

        binding.stepFive.imageSaveOne.setOnClickListener(this);
        binding.stepFive.imageSaveTwo.setOnClickListener(this);
        binding.stepFive.imageSaveThree.setOnClickListener(this);
        binding.stepFive.imageSaveFour.setOnClickListener(this);

        // Image Play
        binding.stepOne.imagePlayOne.setOnClickListener(this);
        binding.stepOne.imagePlayTwo.setOnClickListener(this);
        binding.stepOne.imagePlayThree.setOnClickListener(this);
        binding.stepOne.imagePlayFour.setOnClickListener(this);

        binding.stepTwo.imagePlayOne.setOnClickListener(this);
        binding.stepTwo.imagePlayTwo.setOnClickListener(this);
        binding.stepTwo.imagePlayThree.setOnClickListener(this);
        binding.stepTwo.imagePlayFour.setOnClickListener(this);

        binding.stepThree.imagePlayOne.setOnClickListener(this);
        binding.stepThree.imagePlayTwo.setOnClickListener(this);
        binding.stepThree.imagePlayThree.setOnClickListener(this);
        binding.stepThree.imagePlayFour.setOnClickListener(this);

        binding.stepFour.imagePlayOne.setOnClickListener(this);
        binding.stepFour.imagePlayTwo.setOnClickListener(this);
        binding.stepFour.imagePlayThree.setOnClickListener(this);
        binding.stepFour.imagePlayFour.setOnClickListener(this);

        binding.stepFive.imagePlayOne.setOnClickListener(this);
        binding.stepFive.imagePlayTwo.setOnClickListener(this);
        binding.stepFive.imagePlayThree.setOnClickListener(this);
        binding.stepFive.imagePlayFour.setOnClickListener(this);

        // Every play button needs a Boolean tag before its first tap, because togglePlayback
        // unboxes it.
        resetPlayIcons();

        // Fetched again in downloadAudio before use.
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        //audios
        forestAudioUrl = "https://www.brahmakumaris.org/images/audios/how-to-meditate/relaxation/relaxation-in-the-forest.mp3";
        relaxationMusclesAudioUrl = "https://www.brahmakumaris.org/images/audios/how-to-meditate/relaxation/relaxation-of-the-muscles.mp3";
        relaxationBreathAudioUrl = "https://www.brahmakumaris.org/images/audios/how-to-meditate/relaxation/relaxation-with-the-breath.mp3";
        relaxationConnectionAudioUrl = "https://www.brahmakumaris.org/images/audios/how-to-meditate/relaxation/relaxation-connection.mp3";

        concentrationBreathAudioUrl = "https://www.brahmakumaris.org/images/audios/how-to-meditate/concentration-exercises/concentration-flow-of-breath.mp3";
        concentrationPointAudioUrl = "https://www.brahmakumaris.org/images/audios/how-to-meditate/concentration-exercises/concentration-on-a-point.mp3";
        concentrationShantiAudioUrl = "https://www.brahmakumaris.org/images/audios/how-to-meditate/concentration-exercises/concentration-on-the-word-shanti.mp3";
        concentrationCountingAudioUrl = "https://www.brahmakumaris.org/images/audios/how-to-meditate/concentration-exercises/concentration-counting-backwards.mp3";

        contemplationEternityAudioUrl = "https://www.brahmakumaris.org/images/audios/how-to-meditate/contemplation-exercises/contemplation-eternity.mp3";
        contemplationTrueSelfAudioUrl = "https://www.brahmakumaris.org/images/audios/how-to-meditate/contemplation-exercises/contemplation-on-the-true-self.mp3";
        contemplationLightAudioUrl = "https://www.brahmakumaris.org/images/audios/how-to-meditate/contemplation-exercises/contemplation-being-of-light.mp3";
        contemplationCoreAudioUrl = "https://www.brahmakumaris.org/images/audios/how-to-meditate/contemplation-exercises/contemplation-your-core-quality.mp3";

        realisationLoveAudioUrl = "https://www.brahmakumaris.org/images/audios/how-to-meditate/realisation/realisation-love.mp3";
        realisationPureLightAudioUrl = "https://www.brahmakumaris.org/images/audios/how-to-meditate/realisation/realisation-pure-light.mp3";
        realisationEternityAudioUrl = "https://www.brahmakumaris.org/images/audios/how-to-meditate/realisation/realisation-eternity.mp3";
        realisationSoulShiftAudioUrl = "https://www.brahmakumaris.org/images/audios/how-to-meditate/realisation/realisation-soul-shift.mp3";

        meditationBeyondAudioUrl = "https://www.brahmakumaris.org/images/audios/how-to-meditate/meditation-experience/meditation-beyond.mp3";
        meditationSourceAudioUrl = "https://www.brahmakumaris.org/images/audios/how-to-meditate/meditation-experience/meditation-to-the-source.mp3";
        meditationSimpleShiftAudioUrl = "https://www.brahmakumaris.org/images/audios/how-to-meditate/meditation-experience/meditation-the-simple-shift.mp3";
        meditationSimpleShiftAudio = "https://www.brahmakumaris.org/images/audios/how-to-meditate/meditation-experience/meditation-the-simple-shift.mp3";

        // One instance serves all twenty play buttons until togglePlayback replaces it.
        player = new ExoPlayer.Builder(this).build();


        // Sets the save icons from the files already saved, before any download completes.
        updateDownloadIcons();
    }

    // The icons show which files exist, when the activity is created and after each completed download.
    private void updateDownloadIcons() {
        // The names are checked after any folder prefix is stripped in updateDownloadIcon. They
        // must equal the last URL segments assigned in onCreate.
        updateDownloadIcon(binding.stepOne.imageSaveOne, "relaxation-in-the-forest.mp3");
        updateDownloadIcon(binding.stepOne.imageSaveTwo, "relaxation-of-the-muscles.mp3");
        updateDownloadIcon(binding.stepOne.imageSaveThree, "relaxation-with-the-breath.mp3");
        updateDownloadIcon(binding.stepOne.imageSaveFour, "relaxation-connection.mp3");

        updateDownloadIcon(binding.stepTwo.imageSaveOne, "concentration-flow-of-breath.mp3");
        updateDownloadIcon(binding.stepTwo.imageSaveTwo, "concentration-on-a-point.mp3");
        updateDownloadIcon(binding.stepTwo.imageSaveThree, "concentration-on-the-word-shanti.mp3");
        updateDownloadIcon(binding.stepTwo.imageSaveFour, "concentration-counting-backwards.mp3");

        updateDownloadIcon(binding.stepThree.imageSaveOne, "contemplation-eternity.mp3");
        updateDownloadIcon(binding.stepThree.imageSaveTwo, "contemplation-on-the-true-self.mp3");
        updateDownloadIcon(binding.stepThree.imageSaveThree, "contemplation-being-of-light.mp3");
        updateDownloadIcon(binding.stepThree.imageSaveFour, "contemplation-your-core-quality.mp3");

        updateDownloadIcon(binding.stepFour.imageSaveOne, "realisation/realisation-love.mp3");
        updateDownloadIcon(binding.stepFour.imageSaveTwo, "realisation/realisation-pure-light.mp3");
        updateDownloadIcon(binding.stepFour.imageSaveThree, "realisation/realisation-eternity.mp3");
        updateDownloadIcon(binding.stepFour.imageSaveFour, "realisation/realisation-soul-shift.mp3");

        updateDownloadIcon(binding.stepFive.imageSaveOne, "meditation-experience/meditation-beyond.mp3");
        updateDownloadIcon(binding.stepFive.imageSaveTwo, "meditation-experience/meditation-to-the-source.mp3");
        updateDownloadIcon(binding.stepFive.imageSaveThree, "meditation-experience/meditation-the-simple-shift.mp3");
        updateDownloadIcon(binding.stepFive.imageSaveFour, "meditation-experience/meditation-the-simple-shift.mp3");
    }

    // Releases the player and the media player and unregisters the completion receiver. Without
    // the unregister, the system reports a leaked receiver when the activity is destroyed.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.stop();
            player.release();
        }
        mediaPlayer.release();

        unregisterReceiver(downloadReceiver);
    }

    // The up arrow stops playback and finishes the activity. The result still comes from the
    // superclass, so other items keep their default handling.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            if (player != null)
                player.stop();
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    // Pauses rather than stops, keeping the track and position for onResume.
    @Override
    protected void onPause() {
        super.onPause();
        pausePlayer();
    }

    // Continues a track paused by onPause. After a stop, or before any play, there is nothing to
    // resume.
    @Override
    protected void onResume() {
        super.onResume();
        resumePlayer();
    }


}

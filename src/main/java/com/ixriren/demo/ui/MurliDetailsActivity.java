/*
 * Shows the murli for one date as a PDF and plays, downloads or shares its audio, with a date
 * picker to move to another day. onCreate reads a language index from the intent and four parallel
 * resource arrays. Each PDF or MP3 URL is that language's base URL, the date string, the language
 * suffix and an extension. Files are fetched through the system DownloadManager into the app's
 * external files folder. Completion broadcasts reach downloadCompleteReceiver, which uses
 * isDownloading and pdfFile to decide which views to update. Audio goes through one ExoPlayer
 * whose play or stop state is mirrored in playImage's Boolean tag, and the lifecycle callbacks
 * pause, resume, stop and release that player.
 */
package com.ixriren.demo.ui;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.FileProvider;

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

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.gms.ads.AdView;
import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.MainApplication;
import com.ixriren.demo.model.InternetConnection;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.util.ContextLocaleWrapper;
import app.util.DownloadFileHelper;
import app.util.NotificationPrefs;
import app.util.PermissionHelper;
import app.util.ToastHelper;

import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;

import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;

/**
 * Expects the extras "languagePosition", which defaults to 0 when missing, and "murliName", which
 * becomes the action bar title; the index must be valid for all four language arrays read in
 * onCreate.
 */
public class MurliDetailsActivity extends AppCompatActivity {
    private Context appContext;
    /**
     * pdfUrl is rebuilt by buildPdfUrl whenever the date changes, and onRequestPermissionsResult
     * downloads it after a grant. dateString is the date key joined into every URL and file name.
     * localPath keeps the last local MP3 path worked out by resolveAndPlay.
     */
    private String pdfUrl, dateString, localPath;
    private PDFView pdfView;
    private TextView titleText;
    private DownloadManager downloadManager;
    /**
     * Target file of the currently shown PDF, set by loadPdf. downloadCompleteReceiver and
     * onRequestPermissionsResult read its name; both run on the main thread after onCreate, which
     * calls loadPdf, so it is set by then.
     */
    private File pdfFile;
    /**
     * The fileName field is overwritten by loadPdf, resolveAndPlay, downloadMp3 and
     * togglePlayback.
     */
    private String fileName, baseUrl;
    private ProgressBar progressBar, pdfLoadProgress, downloadProgress;
    private LinearLayout parentLayout;
    private Button internetButton;
    private RelativeLayout noPdfLayout;
    /**
     * isDownloading is set by downloadMp3 right after it enqueues, and cleared by the next
     * completion broadcast that downloadCompleteReceiver gets.
     */
    private boolean isPreparing = false, isDownloading = false;
    private ExoPlayer player;
    /**
     * Both factories are rebuilt by togglePlayback on every play.
     */
    private CacheDataSource.Factory dataSourceFactory;
    private DefaultHttpDataSource.Factory httpDataSourceFactory;
    /**
     * Read from resources in onCreate and indexed in parallel by languagePosition. Each base URL
     * is joined straight to the date with no separator added, so it must end with its own '/'.
     */
    private String[] pdfBaseUrls, pdfLanguages, songLanguages, songBaseUrls;
    private int languagePosition;
    /**
     * playImage's tag holds a Boolean that is true while audio was started from it.
     */
    private ImageView downloadImage, playImage;
    // The listener of the last play, removed before the next play adds its own.
    private Player.Listener playerListener;

    @SuppressLint("MissingPermission")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_murli_calender);
        appContext = getApplicationContext();
        keepScreenOn();
        ImageView calanderImage = findViewById(R.id.imageCalander);
        ImageView shareImage = findViewById(R.id.imageShare);
        playImage = findViewById(R.id.imagePlay);
        titleText = findViewById(R.id.title_text_one);
        pdfView = findViewById(R.id.pdfView);
        progressBar = findViewById(R.id.progressBar);
        pdfLoadProgress = findViewById(R.id.progressBarLoadPdf);
        downloadProgress = findViewById(R.id.progressBarDownload);
        parentLayout = findViewById(R.id.parentLayout);
        internetButton = findViewById(R.id.turn_on_internet);
        noPdfLayout = findViewById(R.id.noPDfLayout);
        downloadImage = findViewById(R.id.imageDownload);
        // The tag must be set before the first tap, because togglePlayback unboxes it as a boolean
        // and a null tag would throw.
        playImage.setTag(false);
        final AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The ad view is shown only after onAdLoaded() and hidden after onAdFailedToLoad().
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError errorCode) {
                super.onAdFailedToLoad(errorCode);
                mAdView.setVisibility(View.GONE);
            }
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }
        });
        // This one service instance is shared by loadPdf, the share actions and
        // onRequestPermissionsResult; downloadMp3 fetches the service again for itself.
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        // The URL is built at click time from the current dateString, so a date picked later in
        // the picker is the one downloaded.
        downloadImage.setOnClickListener(v -> {
            String language = songLanguages[languagePosition];
            baseUrl = songBaseUrls[languagePosition];
            String songUrl = baseUrl + dateString + language + ".mp3";
            downloadMp3(songUrl);
        });

        // The first date comes from ToastHelper.getTodayKey(); dates chosen later in the picker
        // are formatted as dd.MM.yy.
        dateString = ToastHelper.getTodayKey();
        languagePosition = getIntent().getIntExtra("languagePosition", 0);
        String title= getIntent().getStringExtra("murliName");
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        pdfBaseUrls = getResources().getStringArray(R.array.murli_pdf_base_url_array);
        pdfLanguages = getResources().getStringArray(R.array.murli_pdf_language_array);
        songLanguages = getResources().getStringArray(R.array.murli_songs_language_array);
        songBaseUrls = getResources().getStringArray(R.array.murli_song_base_url_array);
        // pdfUrl must be built before loadPdf, and it is kept because a later permission grant
        // downloads it again.
        pdfUrl = buildPdfUrl(languagePosition, dateString);
        titleText.setText(dateString);
        // Registered before loadPdf can enqueue anything, so the first PDF completion is caught;
        // it is unregistered in onDestroy.
        registerReceiver(downloadCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        loadPdf(pdfUrl);

        String language = songLanguages[languagePosition];
        String songUrl = songBaseUrls[languagePosition] + dateString + language + ".mp3";
        // The local name is the last path segment of the URL. For example ".../05.03.24H.mp3"
        // gives "05.03.24H.mp3", the name the MP3 download uses, so an existing file shows the
        // done icon from the start.
        String fileName = songUrl.substring(songUrl.lastIndexOf('/') + 1, songUrl.length());
        if (DownloadFileHelper.isMp3Downloaded(appContext, fileName)) {
            downloadImage.setImageResource(R.drawable.ic_download_done);
        }

        shareImage.setOnClickListener(v -> {
            final PopupMenu popupMenu = new PopupMenu(MurliDetailsActivity.this, v);
            popupMenu.getMenuInflater().inflate(R.menu.share_pdf, popupMenu.getMenu());
            //adding click listener
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                // message is a field of this listener and lives across clicks. Each branch assigns
                // it before the toast, and the two permission-denied paths return before reaching
                // the toast.
                String message;
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.sharePDF:
                            if (InternetConnection.checkConnection(getApplicationContext())) {
                                String language = pdfLanguages[languagePosition];
                                // Same name as the last segment of buildPdfUrl's result and as the
                                // one loadPdf and sharePdf use, so a PDF already fetched for
                                // viewing is shared without a second download.
                                String fileName = dateString + language + ".pdf";
                                message = MurliDetailsActivity.this.getString(R.string.preparing_to_share);
                                if (DownloadFileHelper.isPdfDownloaded(appContext, fileName)) {
                                    sharePdf();
                                } else {
                                    // Ask for permission
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || PermissionHelper.requestPermission(MurliDetailsActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 1,
                                            appContext.getString(R.string.dialog_message_why_permission),
                                            null)) {
                                        // Rebuilt for the date on screen, so this download and the
                                        // one onRequestPermissionsResult starts fetch the same
                                        // file.
                                        pdfUrl = buildPdfUrl(languagePosition, dateString);
                                        Uri uri = Uri.parse(pdfUrl);

                                        DownloadManager.Request request = new DownloadManager.Request(uri);
                                        request.setVisibleInDownloadsUi(true);
                                        request.setDestinationInExternalFilesDir(appContext, File.separator + "Harmony Center" + File.separator + "Murli" + File.separator + "PDF/", fileName);
                                        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                                        downloadManager.enqueue(request);
                                        // The filter matches any completed download, so the first
                                        // completion broadcast after this point calls sharePdf,
                                        // which shares only if the file is on disk by then.
                                        registerReceiver(pdfShareReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                                    } else {
                                        return true;
                                    }
                                }
                            } else {
                                message = MurliDetailsActivity.this.getString(R.string.no_internet);
                            }
                            // The toast says "preparing to share" both when the file is shared at
                            // once and when a download was started; without a connection it says
                            // there is no internet.
                            ToastHelper.showToast(appContext, message);
                            break;
                        // Mirrors the PDF branch, but it asks with request code 2, which
                        // onRequestPermissionsResult does not act on, and it shares through
                        // shareMp3 and mp3ShareReceiver.
                        case R.id.shareMP3:
                            if (InternetConnection.checkConnection(getApplicationContext())) {
                                String language = songLanguages[languagePosition];
                                String fileName = dateString + language + ".mp3";
                                String songUrl = songBaseUrls[languagePosition] + dateString + language + ".mp3";
                                message = MurliDetailsActivity.this.getString(R.string.preparing_to_share);
                                if (DownloadFileHelper.isMp3Downloaded(appContext, fileName)) {
                                    shareMp3();
                                } else {
                                    // Ask for permission
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || PermissionHelper.requestPermission(MurliDetailsActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 2,
                                            appContext.getString(R.string.dialog_message_why_permission),
                                            null)) {
                                        Uri uri = Uri.parse(songUrl);
                                        DownloadManager.Request request = new DownloadManager.Request(uri);
                                        request.setVisibleInDownloadsUi(true);
                                        // The MP3 lands in "Harmony Center/Murli", the folder
                                        // shareMp3 and resolveAndPlay read.
                                        request.setDestinationInExternalFilesDir(appContext, File.separator + "Harmony Center" + File.separator + "Murli", fileName);
                                        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                                        downloadManager.enqueue(request);
                                        registerReceiver(mp3ShareReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                                    } else {
                                        return true;
                                    }
                                }
                            } else {
                                message = MurliDetailsActivity.this.getString(R.string.no_internet);
                            }
                            ToastHelper.showToast(appContext, message);

                            break;
                        default:
                            // Returning false leaves unknown menu items unhandled.
                            return false;
                    }
                    return true;
                }
            });
            //displaying the popup
            popupMenu.show();
        });

        calanderImage.setOnClickListener(view -> showDatePicker());

        // The language and date are read at tap time, so after picking a date the next tap plays
        // that date's audio.
        playImage.setOnClickListener(v -> playSong(languagePosition, dateString));

        // Create the player
        player = new ExoPlayer.Builder(this).build();
    }

    private void playSong(int languagePosition, String date) {
        // For example, base ".../audio/", date "05.03.24" and suffix "H" give
        // ".../audio/05.03.24H.mp3".
        String language = songLanguages[languagePosition];
        baseUrl = songBaseUrls[languagePosition];
        String songUrl = baseUrl + date + language + ".mp3";
        resolveAndPlay(playImage, songUrl);
    }

    /**
     * Shares only when the file already exists; otherwise it just logs. Because it starts from the
     * application context, FLAG_ACTIVITY_NEW_TASK is required, and FLAG_GRANT_READ_URI_PERMISSION
     * lets the receiving app open the content URI. The authority packageName + ".provider" must
     * match the FileProvider declared in the manifest.
     */
    private void sharePdf() {
        String language = pdfLanguages[languagePosition];
        String shareFileName = dateString + language + ".pdf";
        String filePath = DownloadFileHelper.getAppFolder(appContext) + "Murli" + File.separator + "PDF" + File.separator + shareFileName;
        File file = new File(filePath);
        if (file.exists()) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            Uri contentUri = FileProvider.getUriForFile(appContext, appContext.getPackageName() + ".provider", file);
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            shareIntent.setType("application/pdf");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(shareIntent);
        } else {
            Log.i("DEBUG","File doesn't exist");
        }
    }

    private void shareMp3() {
        String language = songLanguages[languagePosition];

        // This path must match the folder "Harmony Center/Murli" used by the MP3 download
        // destinations and by resolveAndPlay.
        String voiceFilePath = DownloadFileHelper.getAppFolder(appContext) + "Murli" + File.separator + dateString + language + ".mp3";
        File file = new File(voiceFilePath);
        if (file.exists()) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            Uri contentUri = FileProvider.getUriForFile(appContext, appContext.getPackageName() + ".provider", file);
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            shareIntent.setType("audio/*");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(shareIntent);
        } else {
            Log.i("DEBUG","File doesn't exist");
        }
    }

    /**
     * The window copy of the attributes is changed and written back so the keep-screen-on flag
     * takes effect. It applies while this window is visible, so playback and reading do not let
     * the display sleep.
     */
    private void keepScreenOn() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * This receiver gets every download completion this app enqueues, including the share
     * downloads. isDownloading is the only way it tells the MP3 download apart. Any other
     * completion takes the PDF branch, which checks again for pdfFile, set by loadPdf.
     */
    private BroadcastReceiver downloadCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                // Hidden on every completion, including MP3 and share downloads, because any of
                // them may end a PDF fetch started by loadPdf.
                pdfLoadProgress.setVisibility(View.GONE);
                // An MP3 download was started by downloadMp3, so its progress bar is swapped back
                // for the download icon, now shown as done.
                if (isDownloading) {
                    isDownloading = false;
                    downloadProgress.setVisibility(View.GONE);
                    downloadImage.setVisibility(View.VISIBLE);
                    downloadImage.setImageResource(R.drawable.ic_download_done);
                } else {
                    // Checks the disk by name rather than trusting the broadcast. If the file is
                    // there it is rendered; if not, the no-PDF layout replaces the viewer.
                    if (DownloadFileHelper.isPdfDownloaded(appContext, pdfFile.getName())) {
                        pdfView.fromFile(pdfFile).load();
                        noPdfLayout.setVisibility(View.GONE);
                        pdfView.setVisibility(View.VISIBLE);
                    } else {
                        noPdfLayout.setVisibility(View.VISIBLE);
                        pdfView.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                pdfView.setVisibility(View.INVISIBLE);
                noPdfLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Registered only by the PDF share action. It unregisters itself after the first broadcast, so
     * the next share that needs a download can register it again.
     */
    private BroadcastReceiver pdfShareReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            sharePdf();
            // Unregister the receiver after using it
            unregisterReceiver(pdfShareReceiver);
        }
    };

    /**
     * The MP3 counterpart of pdfShareReceiver, registered by the MP3 share action and removed
     * after its first broadcast.
     */
    private BroadcastReceiver mp3ShareReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            shareMp3();
            // Unregister the receiver after using it
            unregisterReceiver(mp3ShareReceiver);
        }
    };

    /**
     * The PDF is read from getExternalFilesDir("/Harmony Center/Murli") plus "PDF/". This must
     * stay the same folder as the download destination set below.
     */
    private void loadPdf(String url) {
        // The file name is the last URL segment, for example ".../pdf/05.03.24H.pdf" gives
        // "05.03.24H.pdf"; it also overwrites the shared fileName field.
        fileName = url.substring(url.lastIndexOf('/') + 1, url.length());
        String filePath = appContext.getExternalFilesDir(File.separator + "Harmony Center" + File.separator + "Murli") + File.separator + "PDF/" + fileName;
        pdfFile = new File(filePath);
        // There are three outcomes. A PDF already on disk is rendered at once. When online, a
        // download starts and downloadCompleteReceiver shows the result later. When offline, only
        // a toast appears and the views keep their earlier state.
        if (DownloadFileHelper.isPdfDownloaded(appContext, fileName)) {
            pdfView.fromFile(pdfFile).load();
            noPdfLayout.setVisibility(View.GONE);
        } else if (InternetConnection.checkConnection(getApplicationContext())){
            // Ask for permission
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || PermissionHelper.requestPermission(MurliDetailsActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 1, appContext.getString(R.string.dialog_message_why_permission), null)) {
                pdfLoadProgress.setVisibility(View.VISIBLE);
                Uri uri = Uri.parse(url);
                // The key is always today's key from getTodayKey, not dateString, so it is set to
                // true even when the PDF being fetched is for a past date.
                NotificationPrefs.putBoolean(MurliDetailsActivity.this,
                        ToastHelper.getTodayKey(), true);
                DownloadManager.Request request = new DownloadManager.Request(uri);
                request.setVisibleInDownloadsUi(true);
                //set destination
                request.setDestinationInExternalFilesDir(this, File.separator + "Harmony Center" + File.separator + "Murli" + File.separator + "PDF/", fileName);
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                // Mobile and Wi-Fi are allowed, but not while roaming.
                request.setAllowedOverRoaming(false);
                request.allowScanningByMediaScanner();
                downloadManager.enqueue(request);
            }
        }
        else {
            ToastHelper.showToast(appContext, getString((R.string.no_internet)));
        }
    }

    private String buildPdfUrl(int languagePosition, String dateString) {
        // Overwrites the shared baseUrl field as a side effect. For example, base ".../pdf/", date
        // "05.03.24" and suffix "H" give ".../pdf/05.03.24H.pdf".
        baseUrl = pdfBaseUrls[languagePosition];
        String language = pdfLanguages[languagePosition];
        return baseUrl + dateString + language + ".pdf";
    }

    private void pausePlayer() {
        // Called from onPause. The null check guards against a call before onCreate has built the
        // player.
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    private void resumePlayer() {
        if (player != null) {
            // Called from onResume. After togglePlayback's stop() the player is idle, so setting
            // playWhenReady does not restart audio until the next prepare.
            player.setPlayWhenReady(true);
        }
    }

    private void resolveAndPlay(ImageView playButton, String songUrl) {
        fileName = songUrl.substring(songUrl.lastIndexOf('/') + 1, songUrl.length());
        // getExternalFilesDir("/Harmony Center") + "/Murli/" + name is the same file that the MP3
        // downloads write to getExternalFilesDir("/Harmony Center/Murli").
        localPath = appContext.getExternalFilesDir(File.separator + "Harmony Center") + File.separator + "Murli/" + fileName;
        String mediaUrl = DownloadFileHelper.isMp3Downloaded(appContext, fileName) ? localPath : songUrl;
        // A local file plays even offline. Only a stream needs a connection, and without one only
        // a toast is shown and the play state is left as it was.
        if (mediaUrl.equals(songUrl)) {
            if (InternetConnection.checkConnection(this)) {
                togglePlayback(playButton, mediaUrl);
            } else {
                ToastHelper.showToast(appContext, getString(R.string.no_internet));
            }
        } else {
            togglePlayback(playButton, mediaUrl);
        }
    }

    private void downloadMp3(String songUrl) {
        fileName = songUrl.substring(songUrl.lastIndexOf('/') + 1, songUrl.length());
        // A file already on disk is never downloaded again; the user is told it is already
        // downloaded.
        if (DownloadFileHelper.isMp3Downloaded(appContext, fileName)) {
            ToastHelper.showToast(appContext, getString(R.string.already_download));
        } else {
            if (InternetConnection.checkConnection(getApplicationContext())) {
                // Ask for permission
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || PermissionHelper.requestPermission(MurliDetailsActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 2, appContext.getString(R.string.dialog_message_why_permission), null)) {
                    downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                    Uri uri = Uri.parse(songUrl);
                    DownloadManager.Request request = new DownloadManager.Request(uri);
                    request.setVisibleInDownloadsUi(true);
                    request.setDestinationInExternalFilesDir(appContext, File.separator + "Harmony Center/Murli", fileName);
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                    downloadManager.enqueue(request);
                    ToastHelper.showToast(appContext, getString(R.string.downloding));
                    // The flag is set after enqueue. The completion broadcast arrives later on the
                    // main thread, so the receiver always sees the flag set for this download.
                    isDownloading = true;
                    downloadProgress.setVisibility(View.VISIBLE);
                    // The icon is hidden while downloading and brought back by
                    // downloadCompleteReceiver on the next completion.
                    downloadImage.setVisibility(View.GONE);
                }
            } else {
                ToastHelper.showToast(appContext, getString(R.string.no_internet));
            }
        }
    }

    private void togglePlayback(ImageView playButton, String mediaUrl) {
        // A URL and a local path end in the same segment, so fileName gets the same value, e.g.
        // "05.03.24H.mp3", either way.
        fileName = mediaUrl.substring(mediaUrl.lastIndexOf('/') + 1, mediaUrl.length());
        // The button's tag tells whether audio is currently playing
        if (!((boolean) playButton.getTag())) {
            // When isPlaying() returns true, the old instance is stopped, released and replaced, so
            // the new source goes to a fresh instance.
            if (player.isPlaying()) {
                player.stop();
                player.release();
                player = new ExoPlayer.Builder(this).build();
            }
            // Initialize the progress dialog
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.buffering));
            // The dialog can be dismissed by the user. Otherwise it closes on an error, on any
            // onPositionDiscontinuity(int) callback, or on onPlayerStateChanged with STATE_READY.
            progressDialog.setCancelable(true);
            progressDialog.show();

            // Prepare data source
            httpDataSourceFactory = new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true);
            DefaultDataSource.Factory defaultDataSourceFactory = new DefaultDataSource.Factory(this, httpDataSourceFactory);
            dataSourceFactory = new CacheDataSource.Factory().setCache(MainApplication.diskCache).setUpstreamDataSourceFactory(defaultDataSourceFactory).setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(mediaUrl));
            // Prepare player
            player.setMediaSource(mediaSource);
            player.prepare();
            player.setPlayWhenReady(true);
            // Without this, every play would add another listener, and one error would run the
            // stop, reset and toast handling once for each listener added.
            if (playerListener != null) player.removeListener(playerListener);
            player.addListener(playerListener = new Player.Listener() {
                @Override
                public void onPlayerError(PlaybackException error) {
                    playButton.setTag(false);
                    player.setPlayWhenReady(false);
                    player.stop();
                    playButton.setImageResource(R.drawable.ic_play);
                    progressDialog.cancel();
                    ToastHelper.showToast(appContext, getString(R.string.todays_audio_is_not_available));
                }
                @Override
                public void onPositionDiscontinuity(int reason) {
                    progressDialog.cancel();
                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    // STATE_READY means enough is buffered to play, so the buffering dialog is no
                    // longer needed.
                    if (playbackState == Player.STATE_READY) {
                        progressDialog.cancel();
                    }
                }
                // This and the remaining overrides have empty bodies; they behave the same as the
                // interface's default methods.
                @Override
                public void onCues(List cues) {
                }

                @Override
                public void onMetadata(Metadata metadata) {
                }

                @Override
                public void onEvents(Player player, Player.Events events) {
                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}


                @Override
                public void onLoadingChanged(boolean isLoading) {

                }

                @Override
                public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {

                }

                @Override
                public void onIsLoadingChanged(boolean isLoading) {
                }

                @Override
                public void onDeviceVolumeChanged(int volume, boolean muted) {
                }
                @Override
                public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition,  int reason) {
                }

                @Override
                public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
                }

                @Override
                public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                }

                @Override
                public void onIsPlayingChanged(boolean isPlaying) {
                }

                @Override
                public void onRepeatModeChanged(int repeatMode) {

                }

                @Override
                public void onPlaybackStateChanged(int playbackState) {
                }

                @Override
                public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                }

                @Override
                public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
                }
                @Override
                public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
                }

                @Override
                public void onRenderedFirstFrame() {
                }

                @Override
                public void onPlayerErrorChanged(PlaybackException error) {
                }

                @Override
                public void onTimelineChanged(Timeline timeline, int reason) {
                }

                @Override
                public void onCues(com.google.android.exoplayer2.text.CueGroup cues) {
                }

                @Override
                public void onVideoSizeChanged(com.google.android.exoplayer2.video.VideoSize videoSize) {
                }
                @Override
                public void onMediaItemTransition(MediaItem mediaItem, int reason) {
                }
                @Override
                public void onSurfaceSizeChanged(int width, int height) {
                }
                @Override
                public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
                }

                @Override
                public void onTracksChanged(Tracks tracks) {
                }

                @Override
                public void onAvailableCommandsChanged(Player.Commands availableCommands) {
                }


            });
            // The pause icon and true tag are set at once, before buffering finishes;
            // onPlayerError reverts both if loading fails.
            playButton.setImageResource(R.drawable.ic_pause);
            playButton.setTag(true);
        } else {
            // Playback is stopped, not paused, so the next tap builds a new source and starts from
            // the beginning.
            playButton.setTag(false);
            player.setPlayWhenReady(false);
            player.stop();
            playButton.setImageResource(R.drawable.ic_play);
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

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked. A grant from the PDF load or the PDF share, which
        // ask with request code 1, leads to downloading the current pdfUrl; the MP3 actions ask
        // with 2, and the user taps them again once access is granted.
        if (requestCode == 1 && grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // When permission granted automatically download pdf
            Uri uri = Uri.parse(pdfUrl);
            pdfLoadProgress.setVisibility(View.VISIBLE);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setVisibleInDownloadsUi(true);
            //set destination
            request.setDestinationInExternalFilesDir(this, File.separator + "Harmony Center" + File.separator + "Murli" + File.separator + "PDF/", pdfFile.getName());
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setAllowedOverRoaming(false);
            request.allowScanningByMediaScanner();
            downloadManager.enqueue(request);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregister the BroadcastReceiver
        unregisterReceiver(downloadCompleteReceiver);
        // Stop the player
        if (player != null) {
            // release() frees the player's resources; the field still points at the released
            // instance afterwards.
            player.stop();
            player.release();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation stops audio before finishing. The method returns true for every item, so
        // all menu items count as handled.
        if (item.getItemId() == android.R.id.home) {
            if (player != null) {
                player.stop();
            }
            finish();
        }
        return true;
    }

    private void showDatePicker() {
        // The current time serves as the dialog's starting date and, through setMaxDate, as its
        // upper limit, so future dates cannot be chosen.
        Calendar endDate = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        endDate.set(Calendar.YEAR, year);
                        endDate.set(Calendar.MONTH, monthOfYear);
                        endDate.set(Calendar.DATE, dayOfMonth);
                        // For example, picking 5 March 2024 formats as "05.03.24", which then goes
                        // into the PDF and MP3 URLs.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yy", Locale.getDefault());
                        // Playback is stopped before switching dates, so audio from the old date
                        // does not continue with the new PDF, and the next tap plays the new date.
                        pausePlayer();
                        player.stop();
                        playImage.setTag(false);
                        playImage.setImageResource(R.drawable.ic_play);
                        // Only dateString changes. The language stays fixed, and the next play,
                        // download or share builds its URL from this new date.
                        dateString = dateFormat.format(endDate.getTime());
                        pdfUrl = buildPdfUrl(languagePosition, dateString);
                        titleText.setText(dateString);
                        //Load pdf file
                        loadPdf(pdfUrl);
                    }
                }, endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH),
                endDate.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMaxDate(endDate.getTimeInMillis());
        dialog.show(); }

    @Override
    public void onBackPressed() {
        try {
            if (player != null) {
                player.stop();
            }
            // Audio is stopped before the default back handling finishes the activity. Any
            // exception from either step is printed and swallowed.
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The base context is wrapped before super, so every resource this activity looks up,
        // including the URL arrays, comes through the context that ContextLocaleWrapper.wrap
        // returns.
        super.attachBaseContext(ContextLocaleWrapper.wrap(base));
    }
}

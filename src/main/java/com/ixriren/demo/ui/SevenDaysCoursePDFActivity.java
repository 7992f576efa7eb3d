/*
 * Shows one course PDF, given by the "URLs" extra and titled by the "days" extra, and caches it in
 * a subfolder of the app's external files directory. onCreate derives fileName and pdfFile from
 * the URL. If the file is already on disk it is shown at once; otherwise startDownload hands the
 * URL to the system DownloadManager, and downloadReceiver opens the file when a download-complete
 * broadcast arrives. When storage permission is asked for, onRequestPermissionsResult enqueues the
 * download instead. The share item sends the cached file through a FileProvider URI, or starts a
 * download if the file is missing.
 */
package com.ixriren.demo.ui;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.model.InternetConnection;

import java.io.File;

import app.util.DownloadFileHelper;
import app.util.PermissionHelper;
import app.util.ToastHelper;
import app.util.ContextLocaleWrapper;

public class SevenDaysCoursePDFActivity extends AppCompatActivity {

    private PDFView pdfView;
    /**
     * Local copy of the PDF. Its path uses the same subfolder and fileName that every download
     * request targets, so a finished download lands exactly here.
     */
    private File pdfFile;
    private Context appContext;
    private ProgressBar loadingBar;
    private ProgressBar progressBar;
    private LinearLayout parentLayout;
    private Button turnOnInternetButton;
    private boolean pdfRequested = false;
    /**
     * pdfUrl comes straight from the intent. fileName is the relative path starting with "7day/",
     * used both as the download destination and for the existence checks.
     */
    private String pdfUrl, fileName;
    private long downloadId;
    private DownloadManager downloadManager;
    private View noPdfLayout;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it only hears completions while
     * this activity exists. On a completion broadcast it hides the loading bar and opens pdfFile
     * in the viewer.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                loadingBar.setVisibility(View.GONE);
                pdfView.fromFile(pdfFile).load();
            }
        }
    };

    /**
     * Opens the cached file if present. Otherwise it needs a connection and, below API 33, a true
     * result from requestPermission before it shows the loading bar and enqueues the download.
     * With no connection only a toast appears; without the permission nothing is enqueued here.
     */
    private void startDownload() {
        Log.d("tag", "onCreate: " + pdfUrl);
        if (DownloadFileHelper.fileExists(appContext, fileName)) {
            pdfView.fromFile(pdfFile).load();
        } else {
            if (InternetConnection.checkConnection(this)) {
                // The || short-circuits, so on API 33 (TIRAMISU) and later requestPermission is
                // never called.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ||
                        PermissionHelper.requestPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, 1, appContext.getString(R.string.dialog_message_why_permission), null)) {
                    loadingBar.setVisibility(View.VISIBLE);
                    Uri Download_Uri = Uri.parse(pdfUrl);
                    System.out.println(">>>>>>> in if block: "+pdfUrl);
                    DownloadManager.Request request = new DownloadManager.Request(Download_Uri);

                    //Set whether this download may proceed over a roaming connection.
                    request.setAllowedOverRoaming(false);
                    //Set the local destination for the downloaded file to a path within the application's external files directory
                    request.setDestinationInExternalFilesDir(this, File.separator + "Harmony Center", fileName);
                    //Set whether this download should be displayed in the system's Downloads UI
                    request.setVisibleInDownloadsUi(true);
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                    // allow MediaScanner to scan the file
                    request.allowScanningByMediaScanner();
                    // The completion broadcast for this request reaches downloadReceiver, which
                    // loads pdfFile.
                    downloadId = downloadManager.enqueue(request);
                }
            } else {
                ToastHelper.showToast(appContext, getString(R.string.no_internet));
            }
        }
    }

    /**
     * FLAG_KEEP_SCREEN_ON only takes effect once the changed attributes are handed back through
     * setAttributes.
     */
    private void keepScreenOn() {
        WindowManager.LayoutParams winParams = getWindow().getAttributes();
        winParams.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        getWindow().setAttributes(winParams);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(ContextLocaleWrapper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        keepScreenOn();

        //Ad
        AdView adView = (AdView) findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                // A failed ad is set to GONE so it takes no layout space; a later successful load
                // shows it again.
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });

        // Registered before any download can start, so a completion from the first download is not
        // missed.
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        appContext = getApplicationContext();
        pdfView = findViewById(R.id.pdfView);
        loadingBar = findViewById(R.id.progressBar);
        progressBar = findViewById(R.id.progressBar);
        parentLayout = findViewById(R.id.parentLayout);
        turnOnInternetButton = findViewById(R.id.turn_on_internet);
        noPdfLayout = (View) findViewById(R.id.noPDfLayout);

        String value = null;
        if (getIntent() != null) {
            String title = getIntent().getStringExtra("days");
            value = getIntent().getStringExtra("URLs");
            pdfUrl = value;
            getSupportActionBar().setTitle(title);


            // Keeps the last two path segments of the URL. For .../courses/day1.pdf,
            // lastIndexOf('/') finds the slash before day1.pdf, and the second search, starting
            // one character before it, finds the slash before courses, so fileName becomes
            // "7day/courses/day1.pdf".
            fileName = "7day/" + pdfUrl.substring(pdfUrl.lastIndexOf('/', pdfUrl.lastIndexOf('/') - 1) + 1, pdfUrl.length());
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);



        // Built like each request's destination (subfolder plus fileName), so this is where
        // DownloadManager writes the file.
        pdfFile = new File(appContext.getExternalFilesDir(File.separator + "Harmony Center") + File.separator + fileName);



        // A cached copy is shown immediately; otherwise startDownload decides whether the file can
        // be fetched.
        if (DownloadFileHelper.fileExists(appContext, fileName)) {
            pdfView.fromFile(pdfFile).load();
        } else {

          startDownload();

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share_pdf_menu, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(downloadReceiver);
    }

    /**
     * Shares a content URI from the FileProvider whose authority is the package name plus
     * ".provider". The read-grant flag lets the receiving app open the file.
     * FLAG_ACTIVITY_NEW_TASK is needed because the share is started from the application context
     * rather than from this activity. If the file is missing, it only logs.
     */
    private void shareFile() {
        // The path is getAppFolder followed directly by fileName; no separator is added here.
        File file = new File(DownloadFileHelper.getAppFolder(appContext) + fileName);
        if (file.exists()) {
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            Uri pdfUri = FileProvider.getUriForFile(
                    appContext,
                    appContext.getPackageName() + ".provider", file);
            share.putExtra(Intent.EXTRA_STREAM, pdfUri);
            share.setType("application/pdf");
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(share);
        } else
            Log.i("DEBUG", "File doesn't exist");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes the activity; the share check below does not match, and the item goes to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {

            finish();

        }
        // Shares when the file is cached. Otherwise it enqueues a download that posts a
        // notification on completion, and downloadReceiver still loads pdfFile when that download
        // finishes. Returning true consumes the item either way.
        if (item.getItemId() == R.id.share_icon) {
            if (DownloadFileHelper.fileExists(appContext, fileName)) {
                shareFile();
                ToastHelper.showToast(appContext, getString(R.string.preparing_to_share));
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ||
                        PermissionHelper.requestPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, 1, appContext.getString(R.string.dialog_message_why_permission), null)) {
                    if (InternetConnection.checkConnection(getApplicationContext())) {
                        Uri Download_Uri = Uri.parse(pdfUrl);
                        DownloadManager.Request request = new DownloadManager.Request(Download_Uri);

                        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                        //Set the local destination for the downloaded file to a path within the application's external files directory
                        request.setDestinationInExternalFilesDir(this, File.separator + "Harmony Center", fileName);
                        //Set whether this download should be displayed in the system's Downloads UI
                        request.setVisibleInDownloadsUi(true);

                        // notify user when download is completed
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                        downloadManager.enqueue(request);
                        ToastHelper.showToast(appContext, getString(R.string.preparing_to_share));
                    } else {
                        ToastHelper.showToast(appContext, getString(R.string.no_internet));
                    }
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant on the first result enqueues the download, for any requestCode, with the
        // same destination as startDownload. pdfFile is rebuilt from the same path and is loaded
        // here only if the file already exists; otherwise downloadReceiver opens it on completion.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Uri Download_Uri = Uri.parse(pdfUrl);
            DownloadManager.Request request = new DownloadManager.Request(Download_Uri);
            request.setVisibleInDownloadsUi(true);
            request.setDestinationInExternalFilesDir(this, File.separator + "Harmony Center", fileName);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setAllowedOverRoaming(false);
            request.allowScanningByMediaScanner();

            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

            downloadManager.enqueue(request);
            ToastHelper.showToast(appContext, getString(R.string.downloding));
            String path = appContext.getExternalFilesDir(File.separator + "Harmony Center") + File.separator + fileName;
            pdfFile = new File(path);
            if (DownloadFileHelper.fileExists(appContext, fileName)) {
                pdfView.fromFile(pdfFile).load();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}

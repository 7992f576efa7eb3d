/*
 * Shows one magazine as a PDF. It builds a download URL and a local relative path from the intent
 * extras "magazineNamePDF" and "selectedCategory". startDownload either loads the stored file into
 * the PDFView or queues a DownloadManager request, and downloadReceiver loads pdfFile once a
 * download-complete broadcast arrives. The receiver is registered in onCreate and unregistered in
 * onDestroy. onRequestPermissionsResult queues the same request after storage permission is
 * granted, and the menu offers re-download and sharing through FileProvider.
 */
package com.ixriren.demo.ui;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.gms.ads.AdView;
import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.model.InternetConnection;

import java.io.File;

import app.util.ContextLocaleWrapper;
import app.util.DownloadFileHelper;
import app.util.PermissionHelper;
import app.util.ToastHelper;

public class MagazineDetailActivity extends AppCompatActivity {
    private Context appContext;

    private PDFView pdfView;
    /**
     * Full remote address set in onCreate; both startDownload and onRequestPermissionsResult parse
     * it into the DownloadManager request.
     */
    private String pdfUrl;
    private ProgressBar progressBar;
    private LinearLayout parentLayout;
    private RelativeLayout noPdfLayout;
    private Button turnOnInternetButton;
    private DownloadManager downloadManager;
    /**
     * Relative path such as "<magazines string>/cat/12_x.pdf"; it is the DownloadManager
     * destination sub-path and the tail of pdfFile, so the two must stay built from the same
     * value.
     */
    private String pdfPath;
    /**
     * Absolute location the download is written to: the app's external files dir "/Sample Library"
     * followed by "/" and pdfPath.
     */
    private File pdfFile;
    /**
     * Bound to the same R.id.progressBar view as progressBar, so both fields refer to one widget.
     */
    private ProgressBar loadingBar;

    private boolean loaded = false;

    /**
     * Runs for each ACTION_DOWNLOAD_COMPLETE broadcast received while registered; it hides the
     * spinner and opens pdfFile from disk rather than reading anything from the intent.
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
     * Three outcomes: load the stored copy, queue a download (finished later by downloadReceiver),
     * or show a no-internet toast when the file is absent and the device is offline.
     */
    private void startDownload() {
        // A stored copy is loaded with no network access or permission check.
        if (DownloadFileHelper.isFileDownloaded(appContext, pdfPath)) {
            pdfView.fromFile(pdfFile).load();
        } else {
            if (InternetConnection.checkConnection(this.getApplicationContext())) {
                // On Android 13 (TIRAMISU) and later the storage permission step is skipped. On
                // earlier versions the download is queued here only when requestPermission returns
                // true; otherwise it is queued from onRequestPermissionsResult after a grant for
                // request code 1.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || PermissionHelper.requestPermission(
                        this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        1,
                        appContext.getString(R.string.dialog_message_why_permission),
                        null)) {
                    loadingBar.setVisibility(View.VISIBLE);
                    Uri uri = Uri.parse(pdfUrl);

                    DownloadManager.Request request = new DownloadManager.Request(uri);
                    request.setVisibleInDownloadsUi(true);
                    // Writes to the app-specific "Sample Library" folder plus pdfPath, which is
                    // the same location pdfFile points at, so the receiver can open it afterwards.
                    request.setDestinationInExternalFilesDir(this, File.separator + "Sample Library", pdfPath);
                    // Wi-Fi or mobile data are both allowed, but roaming is refused.
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                    request.setAllowedOverRoaming(false);
                    request.allowScanningByMediaScanner();
                    // enqueue returns at once; the result is only observed through the completion
                    // broadcast.
                    downloadManager.enqueue(request);
                }
            } else {
                ToastHelper.showToast(appContext, getString(R.string.no_internet));
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context before attaching, so resources read by this screen come from the
        // wrapped context.
        super.attachBaseContext(ContextLocaleWrapper.wrap(base));
    }

    @Override
    @SuppressLint("MissingPermission")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magazine_detail);
        appContext = getApplicationContext();
        // Keeps the display awake while the PDF is being read.
        keepScreenOn();

        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The banner is hidden when loading fails and shown once an ad loads.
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
        pdfView = findViewById(R.id.pdfView);
        progressBar = findViewById(R.id.progressBar);
        parentLayout = findViewById(R.id.parentLayout);
        noPdfLayout = findViewById(R.id.noPDfLayout);
        turnOnInternetButton = findViewById(R.id.turn_on_internet);
        loadingBar = (ProgressBar) findViewById(R.id.progressBar);

        // Registered before startDownload runs, so a download queued during onCreate can still be
        // reported.
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        // Expected to look like "12_x.pdf": the number before the first underscore is a month.
        String magazineName = getIntent().getStringExtra("magazineNamePDF");
        Log.d("TAG", "onCreate: " + magazineName);
        String selectedCategory = getIntent().getStringExtra("selectedCategory");
        Log.d("TAG", "onCreate: " + selectedCategory);

        // For "12_x.pdf", nameParts[0] is "12", giving getMonthName(12) as the title; a
        // non-numeric prefix makes parseInt throw NumberFormatException.
        String[] nameParts = magazineName.split("_");
        String monthName = ToastHelper.getMonthName(Integer.parseInt(nameParts[0]));
        getSupportActionBar().setTitle(monthName);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        pdfUrl = "https://mag.example/sample_library/magazine/" + selectedCategory + File.separator + magazineName;
        // lastIndexOf searches backward from index 43, the slash before the category, so every
        // category keeps its own folder: ".../cat/12_x.pdf".
        pdfPath = getString(R.string.magazines) + "/" + pdfUrl.substring(pdfUrl.lastIndexOf('/', 43) + 1, pdfUrl.length());
        Log.d("tag", "onCreate: " + pdfUrl);

        pdfFile = new File(appContext.getExternalFilesDir(File.separator + "Sample Library") + File.separator + pdfPath);
        Log.d("FilePath", "File Path : " + pdfPath);
        Log.d("FilePath", "openPdfFromStorage Path : " + pdfFile);

        //Show the PDF, downloading it first if it is not stored yet
        startDownload();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_magazine_activity, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(downloadReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The checks are separate ifs, and every item still reaches super.onOptionsItemSelected.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        if (item.getItemId() == R.id.menu_download) {
            startDownload();
        }
        if (item.getItemId() == R.id.menu_share) {
            // Sharing is allowed only when a file exists at DownloadFileHelper's directory plus
            // pdfPath; otherwise the user is told to download first.
            File file = new File(DownloadFileHelper.getDownloadDirectory(appContext) + pdfPath);
            if (file.exists()) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // The authority packageName + ".provider" must match a FileProvider declared for
                // the app, or getUriForFile throws IllegalArgumentException.
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                        appContext,
                        appContext.getPackageName() + ".provider", file));
                intent.setType("application/pdf");
                // The read grant lets the receiving app open the content URI. NEW_TASK is needed
                // because the intent is started from the application context.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(intent);
            } else {
                ToastHelper.showToast(appContext, getString(R.string.first_you_have_to_download));
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked and the request code is ignored, so any grant starts
        // the download.
        if (grantResults != null &&
                grantResults.length > 0 &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Uri uri = Uri.parse(pdfUrl);
            loadingBar.setVisibility(View.VISIBLE);

            // Same request settings as in startDownload; keep both copies identical so the file
            // lands where pdfFile expects it.
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setVisibleInDownloadsUi(true);
            request.setDestinationInExternalFilesDir(this, File.separator + "Sample Library", pdfPath);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setAllowedOverRoaming(false);
            request.allowScanningByMediaScanner();
            downloadManager.enqueue(request);
        }
    }

    /**
     * Adds FLAG_KEEP_SCREEN_ON to the existing window flags rather than replacing them.
     */
    private void keepScreenOn() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.flags = (lp.flags | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setAttributes(lp);
    }
}

/*
 * Shows a daily quiz web page in a WebView, chosen by a ddMMyyyy date in its URL, with banner ads
 * above and below. onCreate builds today's URL, loads it and lets loadQuizPage configure the
 * WebView or show an offline retry panel. The calendar menu item reloads the page for an earlier
 * date. Link taps go through QuizWebClient: market links go to a store app, links whose query
 * contains "saveAs=PDF" go to downloadPdf, and the rest load in place. downloadPdf queues the file
 * with DownloadManager and shows a blocking dialog; downloadReceiver closes that dialog and opens
 * QuizResultActivity when a completion broadcast arrives.
 */
package com.ixriren.demo.ui;

import com.google.android.gms.ads.AdRequest;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.model.InternetConnection;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.util.ContextLocaleWrapper;
import app.util.PermissionHelper;
import app.util.ToastHelper;

public class QuizActivity extends AppCompatActivity {

    private WebView webView;
    private ProgressBar progressBar;
    private Button retryButton;
    private LinearLayout parentLayout;


    private AdView topAdView, bottomAdView;
    private ProgressDialog downloadDialog;
    private DownloadManager downloadManager;
    /**
     * selectedDate is written only by the date picker; quizDate holds the date of the page last
     * loaded and becomes the downloaded PDF's file name.
     */
    private String selectedDate;
    private String quizDate;
    /**
     * Set only in onCreate, so the offline retry button always reloads today's page.
     */
    private String quizUrl;

    /**
     * Registered in onCreate and unregistered in onDestroy; on a completion broadcast it dismisses
     * the dialog created in downloadPdf and opens the saved-results screen.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The filter in onCreate already limits this receiver to this action; the check
            // repeats that rule.
            if(intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {

                downloadDialog.dismiss();

                Intent i = new Intent(QuizActivity.this, QuizResultActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }

        }
    };
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ContextLocaleWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        // Back steps through WebView history first and leaves the activity only when no history is
        // left; ads are reloaded on each step back.
        if (webView.canGoBack()) {
            webView.goBack();
            // call loadAds() for browsing links
            loadAds();

        } else {
            exitQuiz();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_quiz);
        webView = findViewById(R.id.webView);
        topAdView = findViewById(R.id.adViewTop);
        bottomAdView = findViewById(R.id.adViewBottom);
        parentLayout = findViewById(R.id.parentLayout);
        progressBar = findViewById(R.id.progressBar);
        retryButton = findViewById(R.id.turn_on_internet);
        getSupportActionBar().setTitle(R.string.string_quiz);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // register download receiver
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // get service from system
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        // set todays date for quiz page
        quizDate = (String) DateFormat.format("ddMMyyyy", new Date().getTime());

        try {
            quizUrl = "https://www.proprofs.com/quiz-school/story.php?title=hindi-murli-quiz-" + quizDate;
            webView.loadUrl(quizUrl);

            // Besides applying the settings, loadQuizPage picks from the connection state whether
            // the WebView or the retry panel is shown.
            loadQuizPage();
            loadAds();

        } catch (Exception e) {
            // Any exception here is only logged, so the screen stays up with whatever had already
            // loaded.
            e.printStackTrace();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.quiz_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregister broadcast receiver
        unregisterReceiver(downloadReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if(id == R.id.calenderImage) {

            // check for internet
            if(InternetConnection.checkConnection(this)) {
                // show date picker
                showDatePicker();
            } else {
                // show no internet
                Toast.makeText(this, getString(R.string.turn_on_internet),
                        Toast.LENGTH_LONG).show();
            }

            // Returning true consumes the calendar item; the download and home items go on to
            // super.
            return true;
        }

        // Opens the results list whether or not a download just finished.
        if(id == R.id.downloadImage) {
            // open downloaded quiz results
            Intent i = new Intent(this, QuizResultActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        }
        if(item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    // method for show Date Picker dialog
    private void showDatePicker() {
        // One Calendar gives the picker its starting date, caps it through setMaxDate before any
        // pick, and is then changed in onDateSet to format the chosen day.
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog mDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datepicker, int year, int month, int day) {

                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, day);
                // Same ddMMyyyy pattern as onCreate, so a picked date builds a URL of the same
                // shape.
                SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy", Locale.getDefault());
                selectedDate = sdf.format(calendar.getTime());

                webView.setVisibility(View.VISIBLE);
                String selectedDateUrl = "https://www.proprofs.com/quiz-school/story.php?" +
                        "title=hindi-murli-quiz-" + selectedDate;

                // Updating quizDate makes a PDF saved from this page take the picked date as its
                // name instead of today's.
                quizDate = selectedDate;
                webView.loadUrl(selectedDateUrl);
                loadQuizPage();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // restrict future date
        mDatePicker.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        // show it
        mDatePicker.show();
    }

    // method for quiz result pdf download
    public void downloadPdf(String url, String fileName) {

        // Checks the connection, then asks for storage permission; when PermissionHelper returns
        // false the method returns without queuing anything, and a later link tap repeats the
        // whole flow.
        if (InternetConnection.checkConnection(getApplicationContext())) {

            String pdfFileName = fileName + ".pdf";

            if (!PermissionHelper.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 1,
                    getString(R.string.dialog_message_why_permission), null)) {
                return;
            }

            if (InternetConnection.checkConnection(getApplicationContext())) {
                Uri uri = Uri.parse(url);
                DownloadManager.Request request = new DownloadManager.Request(uri);
                request.setVisibleInDownloadsUi(true);
                // Saved in a Quiz subfolder of the app's "Harmony Center" folder, which is where
                // QuizResultActivity lists files from.
                request.setDestinationInExternalFilesDir(this, File.separator + "Harmony Center" + File.separator + "Quiz", pdfFileName);
                // Both mobile data and Wi-Fi may carry the download.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE |
                        DownloadManager.Request.NETWORK_WIFI);


                // The id returned by enqueue is not kept; downloadReceiver reacts to the
                // completion action alone.
                downloadManager.enqueue(request);

                // The dialog is made non-cancelable so it stays up until downloadReceiver
                // dismisses it.
                downloadDialog = new ProgressDialog(QuizActivity.this);
                downloadDialog.setMessage(getString(R.string.downloding));
                downloadDialog.show();
                downloadDialog.setCancelable(false);
                return;
            }
        }

        // Reached when either connection check fails.
        ToastHelper.showToast(this, getString(R.string.no_internet));
    }
    // method for quiz page loading
    public void loadQuizPage() {

        // Online, it only applies settings and the client, since the caller has already called
        // loadUrl. Offline, it swaps the WebView and spinner for the retry panel.
        if (InternetConnection.checkConnection(this)) {
            // enable JavaScript
            webView.getSettings().setJavaScriptEnabled(true);
            // enable image automatically load
            webView.getSettings().setLoadsImagesAutomatically(true);
            // disable zoom
            webView.getSettings().setSupportZoom(false);
            // set initial scale
            webView.setInitialScale(1);
            // hide vertical scroll bar
            webView.setVerticalScrollBarEnabled(false);
            // webpage load with overview mode
            webView.getSettings().setLoadWithOverviewMode(true);
            // set UseWideViewPOrt for webview
            webView.getSettings().setUseWideViewPort(true);
            // webview client for handling webpage links
            try {
                webView.setWebViewClient(new QuizWebClient());
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {

            // INVISIBLE keeps each view's space in the layout while the retry panel is shown.
            webView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            parentLayout.setVisibility(View.VISIBLE);
            retryButton.setText(getString(R.string.turn_on_internet));

            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // After the first tap the button reads as a retry prompt, whatever the
                    // outcome.
                    retryButton.setText(getString(R.string.try_again));
                    // check for internet
                    if (InternetConnection.checkConnection(QuizActivity.this)) {

                        // On a successful retry it reloads quizUrl and reapplies the same settings
                        // as the online branch above.
                        webView.setVisibility(View.VISIBLE);
                        // load quiz url on webview
                        webView.loadUrl(quizUrl);
                        // enable JavaScript
                        webView.getSettings().setJavaScriptEnabled(true);
                        // enable image automatically load
                        webView.getSettings().setLoadsImagesAutomatically(true);
                        // disable zoom
                        webView.getSettings().setSupportZoom(false);
                        // set initial scale
                        webView.setInitialScale(1);
                        // hide vertical scroll bar
                        webView.setVerticalScrollBarEnabled(false);
                        // webpage load with overview mode
                        webView.getSettings().setLoadWithOverviewMode(true);
                        // set UseWideViewPOrt for webview
                        webView.getSettings().setUseWideViewPort(true);

                        // webview client for handling webpage links
                        webView.setWebViewClient(new QuizWebClient());
                        parentLayout.setVisibility(View.INVISIBLE);

                    } else {
                        // Still offline: opens the Wi-Fi settings screen and leaves the panel
                        // visible for another try.
                        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        parentLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    // method for ad load
    private void loadAds() {

        // Each banner gets its own fresh request; this runs on first load, on each link followed
        // in the page, and on each step back.
        AdRequest adRequestTop = new AdRequest.Builder().build();
        topAdView.loadAd(adRequestTop);

        AdRequest adRequestBottom = new AdRequest.Builder().build();
        bottomAdView.loadAd(adRequestBottom);

    }

    // method for exit quiz
    private void exitQuiz() {
        // Calls the inherited back handling directly, because this class's own onBackPressed would
        // first step back through WebView history.
        super.onBackPressed();
    }

    /**
     * Takes over link handling for the quiz page. Except for the store fallback, which returns
     * false, every path returns true, so the WebView never follows a link on its own.
     */
    private class QuizWebClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            if(InternetConnection.checkConnection(QuizActivity.this)) {

                if (Uri.parse(url).getScheme().equals("market")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        // The WebView's context is used as the Activity that starts the store
                        // intent.
                        Activity host = (Activity) view.getContext();
                        host.startActivity(intent);
                        return true;
                    } catch (ActivityNotFoundException e) {
                        // Might happen if the device doesn't have any Play Store app
                        // in that case open 'Google Play' with a link of application
                        Uri uri = Uri.parse(url);
                        view.loadUrl("http://play.google.com/store/apps/"
                                + uri.getHost() + "?" + uri.getQuery());
                        return false;
                    }
                }
                // A query containing "saveAs=PDF" marks a result link, which is downloaded instead
                // of shown; with quizDate "07032024" the file is saved as "07032024.pdf".
                if (Uri.parse(url).getQuery() != null && Uri.parse(url).getQuery().contains("saveAs=PDF")) {
                    downloadPdf(url, quizDate);

                } else {

                    // Other links load in this same WebView, and both banners reload with them.
                    view.loadUrl(url);
                    loadAds();
                }
                return true;

            } else {
                // show no internet
                Toast.makeText(QuizActivity.this, getString(R.string.turn_on_internet),
                        Toast.LENGTH_LONG).show();
            }
            return true;
        }
    }
}

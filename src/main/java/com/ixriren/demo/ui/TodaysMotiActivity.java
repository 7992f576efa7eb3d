/*
 * Shows a daily image for a chosen date, lets the user save it through DownloadManager and share
 * it, and shows a banner ad that collapses when it fails to load. onCreate connects the views and,
 * when online, loads today's image with Picasso. If that load fails, it tries a second file name.
 * When offline, it shows a retry panel that checks the connection again or opens the Wi-Fi
 * settings. showDatePicker updates selectedDate and dateText together and reloads the image for
 * the picked day, and the download button builds its URL from selectedDate when tapped, so the
 * file saved matches the date shown.
 */
package com.ixriren.demo.ui;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.model.InternetConnection;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.util.ContextLocaleWrapper;
import app.util.DownloadFileHelper;
import app.util.PermissionHelper;
import app.util.ToastHelper;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class TodaysMotiActivity extends AppCompatActivity {
    private Context appContext;
    private ImageView motiImage;
    // UI Elements
    private LinearLayout parentLayout;
    /**
     * progressBar is only hidden, in the offline branches, so it does not cover the retry panel.
     * Each time an offline branch runs, retryButton gets new text and a new click handler.
     */
    private ProgressBar progressBar;
    private Button retryButton;
    // Date components
    private int year, month, day;
    // Formatted date
    private String selectedDate;
    private String todayDate;
    private boolean downloadPending = false;
    /**
     * Shows the date of the displayed image: today's key at start, then each date picked in
     * showDatePicker.
     */
    private TextView dateText;


    /**
     * setContentView must run before any findViewById below. The MissingPermission lint warning is
     * suppressed for the whole method.
     */
    @SuppressLint("MissingPermission")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todays_moti);
        // Paired with unregisterReceiver in onDestroy; without that call the registration would
        // outlive the activity.
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        // The application context outlives this activity. It is used for Picasso, toasts and
        // connection checks so those calls hold no reference to the activity.
        appContext = getApplicationContext();
        // adMob
        AdView adView = findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);
        // The ad view is hidden with GONE when onAdFailedToLoad reports an error, so it takes no
        // space, and is made visible again in onAdLoaded.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                super.onAdFailedToLoad(error);
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });

        ImageView calanderButton = findViewById(R.id.imageCalander);
        ImageView download_btn = findViewById(R.id.imageDownload);
        motiImage = findViewById(R.id.todaysMotiImage);
        ImageView shareButton = findViewById(R.id.imageShare);
        dateText = findViewById(R.id.title_text_one);
        parentLayout = findViewById(R.id.parentLayout);
        progressBar = findViewById(R.id.progressBar);
        retryButton = findViewById(R.id.turn_on_internet);

        // Initialize calendar instance
        Calendar calendar = Calendar.getInstance();
        // These fields record today's date at creation. showDatePicker opens on the current date
        // from its own Calendar, not from these fields.
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // todayDate is fixed at creation. The download button uses selectedDate, which starts as
        // today and follows each date picked in the dialog, so it saves the date shown.
        todayDate = ToastHelper.getTodayKey();
        selectedDate = todayDate;

        // getSupportActionBar returns null when the theme has no action bar, and then these calls
        // would throw.
        getSupportActionBar().setTitle(R.string.todays_moti);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        dateText.setText(ToastHelper.getTodayKey());
        calanderButton.setOnClickListener(v -> showDatePicker());

        download_btn.setOnClickListener(v -> {
            // selectedDate is read at click time, so a date picked after onCreate is the one
            // downloaded. It is also the file key, so each date gets its own file.
            String url = "https://www.babamurli.com/01.%20Daily%20Murli/01.%20Hindi/26.%20Today%20Moti/" + selectedDate + "-Moti.jpg";
            startDownload(url, selectedDate);
        });

        shareButton.setOnClickListener(v1 -> {
            // The ImageView itself is passed, so the result depends on what the view displays at
            // the moment of the click.
            DownloadFileHelper.shareViewAsPng(appContext, motiImage);
        });

        // The connection is checked only once here. If it drops later, Picasso's error path shows
        // the gray placeholder instead.
        if (InternetConnection.checkConnection(appContext)) {
            motiImage.setVisibility(View.VISIBLE);
            // The gray drawable shows while loading and after a failure. onError retries once with
            // a second file-name variant, and that retry has no callback, so if it also fails the
            // placeholder stays.
            Picasso.with(appContext)
                    .load("https://www.babamurli.com/01.%20Daily%20Murli/01.%20Hindi/26.%20Today%20Moti/" + ToastHelper.getTodayKey() + "-Moti.jpg")
                    .placeholder(R.drawable.ic_placeholder_gray)
                    .error(R.drawable.ic_placeholder_gray)
                    .into(motiImage, new Callback() {
                        @Override
                        public void onError() {
                            Log.d("Failure", "Not ImageLoad 0");
                            Picasso.with(appContext)
                                    .load("https://www.babamurli.com/01.%20Daily%20Murli/01.%20Hindi/26.%20Today%20Moti/" + ToastHelper.getTodayKey() + ".Moti.jpg")
                                    .placeholder(R.drawable.ic_placeholder_gray)
                                    .error(R.drawable.ic_placeholder_gray)
                                    .into(motiImage);

                        }

                        @Override
                        public void onSuccess() {
                            Log.d("Success", "ImageLoad - 0");
                        }
                    });
        } else {
            // Offline: the image and spinner are hidden and the retry panel is shown in their
            // place.
            motiImage.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            parentLayout.setVisibility(View.VISIBLE);
            retryButton.setText(getString(R.string.turn_on_internet));
            // Each click checks the connection again. When online, it loads the image and hides
            // the panel. When not, it opens the system Wi-Fi settings and keeps the panel visible
            // so the user can return and tap again.
            retryButton.setOnClickListener(v -> {
                retryButton.setText(getString(R.string.try_again));
                if (InternetConnection.checkConnection(appContext)) {
                    motiImage.setVisibility(View.VISIBLE);
                    Picasso.with(appContext)
                            .load("https://www.babamurli.com/01.%20Daily%20Murli/01.%20Hindi/26.%20Today%20Moti/" + ToastHelper.getTodayKey() + "-moti.jpg")
                            .placeholder(R.drawable.ic_placeholder_gray)
                            .error(R.drawable.ic_placeholder_gray)
                            .into(motiImage, new Callback() {
                                @Override
                                public void onError() {
                                    Log.d("Failure", "ImageLoad Error");
                                    Picasso.with(appContext)
                                            .load("https://www.babamurli.com/01.%20Daily%20Murli/01.%20Hindi/26.%20Today%20Moti/" + ToastHelper.getTodayKey() + ".moti.jpg")
                                            .placeholder(R.drawable.ic_placeholder_gray)
                                            .error(R.drawable.ic_placeholder_gray)
                                            .into(motiImage);
                                }

                                @Override
                                public void onSuccess() {
                                    Log.d("Success", "ImageLoad");
                                }
                            });
                    parentLayout.setVisibility(View.INVISIBLE);
                } else {
                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    parentLayout.setVisibility(View.VISIBLE);
                }
            });
        }
    }
    /**
     * Being a field initializer, this receiver already exists when onCreate registers it.
     */
    private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };
    /**
     * Enqueues a download of url, saved as "Today_Moti" followed directly by fileKey and ".jpg".
     * There are three early exits, checked in order: no connection, DownloadFileHelper reporting
     * the name already exists, or the storage permission request returning false below API 33.
     * Each exit shows a toast or returns silently and does not enqueue.
     */
    private void startDownload(String url, String fileKey) {
        if (!InternetConnection.checkConnection(getApplicationContext())) {
            ToastHelper.showToast(appContext, getString(R.string.no_internet));
            return;
        }

        String fileName = "Today_Moti" + fileKey + ".jpg";

        // Checked before permission, so an existing file never leads to a permission dialog.
        if (DownloadFileHelper.fileExists(appContext, fileName)) {
            ToastHelper.showToast(appContext, getString(R.string.already_download));
            return;
        }

        // Request permission only if needed
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (!PermissionHelper.requestPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    1,
                    appContext.getString(R.string.dialog_message_why_permission),
                    null)) {
                return;
            }
        }

        // The download runs in the system DownloadManager, not in this activity, so it continues
        // after the activity closes.
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        request.setVisibleInDownloadsUi(true);
        // The file goes in the app's external files directory under a "Harmony Center" subfolder;
        // File.separator makes the path "/Harmony Center".
        request.setDestinationInExternalFilesDir(
                this,
                File.separator + "Harmony Center",
                fileName
        );

        // Bit flags ORed together so the download may use either mobile data or Wi-Fi.
        request.setAllowedNetworkTypes(
                DownloadManager.Request.NETWORK_MOBILE |
                        DownloadManager.Request.NETWORK_WIFI);

        // The system notification is visible during the download and stays after it completes.
        request.setNotificationVisibility(
                DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        downloadManager.enqueue(request);
        // The toast only confirms the download was queued. The system notification reports its
        // completion.
        ToastHelper.showToast(appContext, getString(R.string.downloding));
    }

    /**
     * Opens a date dialog that starts on today and stops at today. A pick is formatted as
     * dd.MM.yy, with two-digit day, month and year; the dialog's zero-based month matches
     * Calendar.MONTH, so it is set unchanged. The formatted date is stored in selectedDate and
     * dateText, and the image is reloaded as in onCreate, including the offline retry panel.
     */
    private void showDatePicker() {
        final Calendar calendar = Calendar.getInstance();

        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                (view, year, monthOfYear, dayOfMonth) -> {
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, monthOfYear);
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                    SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yy", Locale.getDefault());
                    // Set even when offline, so the download button uses the picked date whether
                    // or not its image loaded.
                    selectedDate = sdf.format(calendar.getTime());
                    dateText.setText(selectedDate);
                    if (InternetConnection.checkConnection(appContext)) {
                        motiImage.setVisibility(View.VISIBLE);
                        Picasso.with(appContext)
                                .load("https://www.babamurli.com/01.%20Daily%20Murli/01.%20Hindi/26.%20Today%20Moti/" + selectedDate + "-moti.jpg")
                                .placeholder(R.drawable.ic_placeholder_gray)
                                .error(R.drawable.ic_placeholder_gray)
                                .into(motiImage, new Callback() {
                                    @Override
                                    public void onError() {
                                        Log.d("Failure", "Not ImageLoad---1");
                                        Picasso.with(appContext)
                                                .load("https://www.babamurli.com/01.%20Daily%20Murli/01.%20Hindi/26.%20Today%20Moti/" + selectedDate + ".moti.jpg")
                                                .placeholder(R.drawable.ic_placeholder_gray)
                                                .error(R.drawable.ic_placeholder_gray)
                                                .into(motiImage);
                                    }

                                    @Override
                                    public void onSuccess() {
                                        Log.d("Success", "ImageLoad 1");
                                    }
                                });
                    } else {
                        motiImage.setVisibility(View.INVISIBLE);
                        progressBar.setVisibility(View.INVISIBLE);
                        parentLayout.setVisibility(View.VISIBLE);
                        retryButton.setText(getString(R.string.turn_on_internet));
                        // Replaces the retry listener set in onCreate, so after a pick the retry
                        // loads the picked date instead of today.
                        retryButton.setOnClickListener(v -> {
                            retryButton.setText(getString(R.string.try_again));
                            if (InternetConnection.checkConnection(appContext)) {
                                motiImage.setVisibility(View.VISIBLE);
                                Picasso.with(appContext)
                                        .load("https://www.babamurli.com/01.%20Daily%20Murli/01.%20Hindi/26.%20Today%20Moti/" + selectedDate + "-moti.jpg")
                                        .placeholder(R.drawable.ic_placeholder_gray)
                                        .error(R.drawable.ic_placeholder_gray)
                                        .into(motiImage, new Callback() {
                                            @Override
                                            public void onError() {
                                                Log.d("Failure", "Not ImageLoad 2");
                                                Picasso.with(appContext)
                                                        .load("https://www.babamurli.com/01.%20Daily%20Murli/01.%20Hindi/26.%20Today%20Moti/" + selectedDate + ".moti.jpg")
                                                        .placeholder(R.drawable.ic_placeholder_gray)
                                                        .error(R.drawable.ic_placeholder_gray)
                                                        .into(motiImage);
                                            }

                                            @Override
                                            public void onSuccess() {
                                                Log.d("Success", "ImageLoad 2");
                                            }
                                        });
                                parentLayout.setVisibility(View.INVISIBLE);
                            } else {
                                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                                parentLayout.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        // calendar still holds the current time here, because the pick listener changes it only
        // later, so future days cannot be chosen.
        datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        datePickerDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        unregisterReceiver(downloadReceiver);
    }

    /**
     * The base context is wrapped before super, so getString and resources in this activity go
     * through ContextLocaleWrapper's result.
     */
    @Override
    protected void attachBaseContext(Context newBase) {Context contextWithLocale = ContextLocaleWrapper.wrap(newBase);
        super.attachBaseContext(contextWithLocale);}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes this activity. The super call still runs and its result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}

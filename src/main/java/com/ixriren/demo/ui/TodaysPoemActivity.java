/*
 * Shows the poem stored in the Firebase Realtime Database under todayspoem for a chosen date. The
 * screen also has a date picker, a share action and a button that opens TodaysPoemAddActivity.
 * onCreate sets dateText to today's key, keeps the node synced locally and calls loadPoemForDate.
 * That method reads the date back from dateText, queries poemDate values that begin with it, and
 * fills the title and text from the first child whose poemDate equals it exactly. showDatePicker
 * writes the picked date to dateText before calling loadPoemForDate again. The share button sends
 * whatever poemTitle and poemString last held.
 */
package com.ixriren.demo.ui;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.model.InternetConnection;
import com.ixriren.demo.util.TodaysPoem;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.util.ContextLocaleWrapper;
import app.util.DateFormatHelper;
import app.util.ToastHelper;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class TodaysPoemActivity extends AppCompatActivity {
    // Variables
    private Context appContext;
    private ImageView calendarButton, shareButton;
    private LinearLayout poemLayout;
    private RelativeLayout noDataLayout;
    private boolean shareEnabled = false;
    /**
     * Both start empty, so a share before any poem loads sends only the line breaks and the share
     * text.
     */
    private String poemString = "", poemTitle = "";
    private TextView titleText, poemText, dateText;
    private DatabaseReference poemsRef;
    private int year, month, day;
    private String todayKey, formattedDate;
    private boolean queryPending = false;

    @SuppressLint("MissingPermission")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todays_poem);
        appContext = getApplicationContext();
        calendarButton = findViewById(R.id.imageCalander);
        shareButton = findViewById(R.id.poemShare);
        titleText = findViewById(R.id.titlePoemTextView);
        poemText = findViewById(R.id.poemTextView);
        dateText = findViewById(R.id.textViewDate);
        poemLayout = findViewById(R.id.poemLayout);
        noDataLayout = findViewById(R.id.noPDfLayout);
        FloatingActionButton fab = findViewById(R.id.addTodaysPoem);
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        todayKey = ToastHelper.getTodayKey();
        dateText.setText(todayKey);

        getSupportActionBar().setTitle(R.string.string_todays_peom);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        fab.setOnClickListener(view -> {
            Intent intent = new Intent(TodaysPoemActivity.this, TodaysPoemAddActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        });

        AdView adView = findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);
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
        // Only a warning. Loading still goes ahead, and the synced local copy can answer the
        // query.
        if (!InternetConnection.checkConnection(appContext)) {
            Toast.makeText(appContext, getString(R.string.internet_connection_for_new_data), Toast.LENGTH_SHORT).show();
        }
        poemsRef = FirebaseDatabase.getInstance().getReference().child("todayspoem");
        // Keeps a local copy of this node up to date while the app runs, so queries for other
        // dates can be answered from that copy.
        poemsRef.keepSynced(true);
        loadPoemForDate();
        calendarButton.setOnClickListener(v -> showDatePicker());
        shareButton.setOnClickListener(v -> {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            share.putExtra(Intent.EXTRA_SUBJECT, "");
            share.putExtra(Intent.EXTRA_TEXT, poemTitle + "\n" + poemString + "\n" + getString(R.string.share_text) + getPackageName());
            startActivity(Intent.createChooser(share, getString(R.string.string_choose_app)));
        });

    }

    private void loadPoemForDate() {
        // The date comes from the text view, not a parameter, so every caller must set dateText
        // first.
        String selectedDate = dateText.getText().toString();
        // Reset pending flag when new query starts
        queryPending = false;
        poemsRef.orderByChild("poemDate").startAt(selectedDate).endAt(selectedDate + "\uf8ff").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot != null) {
                    // A non-empty range does not guarantee an exact match. The panels switch on
                    // the count, while the text fields change only when an exact match is found.
                    int count = (int) snapshot.getChildrenCount();
                    if (count > 0) {
                        shareButton.setVisibility(View.VISIBLE);
                        poemLayout.setVisibility(View.VISIBLE);
                        noDataLayout.setVisibility(View.INVISIBLE);
                        boolean found = false;
                        TodaysPoem todaysPoem = null;
                        // Stops at the first child whose poemDate equals selectedDate exactly.
                        // Longer values that only start with it are passed over.
                        for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                            todaysPoem = dataSnapshot.getValue(TodaysPoem.class);
                            if (todaysPoem != null && todaysPoem.getPoemDate().equals(selectedDate)) {
                                found = true;
                                break;
                            }
                        }
                        if (found) {
                            if (todaysPoem != null) {
                                poemString = todaysPoem.getPoemString();
                                poemTitle = todaysPoem.getTitlePoem();
                            }
                            // An empty title or body leaves the earlier text on screen rather than
                            // blanking it.
                            if (!TextUtils.isEmpty(poemTitle)) {
                                titleText.setText(ToastHelper.removeStars(poemTitle));
                            }
                            if (!TextUtils.isEmpty(poemString)) {
                                poemText.setText(poemString);
                            }
                            if (!TextUtils.isEmpty(formattedDate)) {
                                dateText.setText(formattedDate);
                            }
                        }
                    } else {
                        // No poem for the date: show the no-data panel and hide share, so an
                        // earlier poem still held in the fields cannot be shared.
                        poemLayout.setVisibility(View.INVISIBLE);
                        noDataLayout.setVisibility(View.VISIBLE);
                        shareButton.setVisibility(View.INVISIBLE);
                    }
                }
            }

            // Errors are ignored, so the screen keeps whatever it showed before.
            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
    }


    /**
     * Opens a dialog that starts on today and stops at today. The pick is formatted as dd.MM.yy,
     * written to dateText, and then the poem for that date is loaded.
     */
    private void showDatePicker() {
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(
                this,
                (view, selectedYear, selectedMonth, selectedDay) -> {
                    calendar.set(Calendar.YEAR, selectedYear);
                    calendar.set(Calendar.MONTH, selectedMonth);
                    calendar.set(Calendar.DAY_OF_MONTH, selectedDay);

                    SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yy", Locale.getDefault());
                    String formattedDate = sdf.format(calendar.getTime());
                    todayKey = DateFormatHelper.formatDate(day, month + 1, year % 100);
                    dateText.setText(formattedDate);

                    loadPoemForDate();
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );

        // Set while calendar still holds the current time, because the pick listener changes it
        // only later, so future days cannot be chosen.
        datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        datePickerDialog.show();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping before super makes this activity's resources and strings go through the wrapped
        // context.
        Context contextWithLocale = ContextLocaleWrapper.wrap(newBase);
        super.attachBaseContext(contextWithLocale);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes this activity. The super call still runs and its result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}

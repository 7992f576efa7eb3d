/*
 * Manages two on/off switches for a Hindi and an English group of songs, and text links that open
 * TrafficSongDetailActivity with each group's list. Song file names come from a response cached in
 * NotificationPrefs, or from the dataTrafficSongs API when no list response is saved or its flag
 * is "1". Each name is split on "_" into a TrafficControlModel and sorted into the Hindi or
 * English list. Turning one group on stores per-song and per-group booleans that switch the other
 * group off, and creates a SongScheduler if "isAlarmSet" is not yet stored. The switches and links
 * first request WRITE_EXTERNAL_STORAGE, and pendingAction remembers which switch to rerun once it
 * is granted.
 */
package com.ixriren.demo.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.model.InternetConnection;
import com.ixriren.demo.model.TrafficControlModel;
import com.ixriren.demo.model.TrafficControlResponse;
import com.ixriren.demo.model.getapilist.GetListResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import api.ApiClient;
import app.util.ContextLocaleWrapper;
import app.util.NotificationPrefs;
import app.util.PermissionHelper;
import app.util.SongScheduler;
import app.util.ToastHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * User can control the songs for Hindi and English here.
 */
public class TrafficControlActivity extends AppCompatActivity implements View.OnClickListener {

    private String[] hindiSongs;
    private String[] englishSongs;
    private String[] songTimes;

    private TextView hindiSongsText;
    private TextView englishSongsText;
    private Button hindiButton;
    private Button englishButton;
    /**
     * Button labels are captured in onClick before a toggle runs; each toggle compares its label
     * with btn_txt_off to decide whether it is turning the group on or off.
     */
    private String englishButtonText;
    private String hindiButtonText;
    /**
     * Mirror the stored group flags; read in onCreate and onResume only to set the button labels.
     */
    private boolean englishEnabled;
    private boolean hindiSongSaved;
    private boolean hindiEnabled;
    private RelativeLayout contentLayout;
    private LinearLayout parentLayout;
    private ProgressBar progressBar;
    private Button turnOnInternetButton;

    /**
     * Built from songNames by the parsing loops in onCreate and fetchSongList, and null until one
     * of them runs with a non-empty list. They are passed to the detail screen as Serializable
     * extras.
     */
    private List<TrafficControlModel> hindiSongModels;
    private List<TrafficControlModel> englishSongModels;
    /**
     * Request code passed to PermissionHelper for the storage permission.
     */
    private static final int REQUEST_WRITEEXTERNALSTORAGE_PERMISSION = 1;
    /**
     * 1 means rerun the Hindi toggle and 2 the English toggle after a permission grant. It is set
     * in onClick before the toggle asks for permission, so onRequestPermissionsResult knows which
     * one was interrupted.
     */
    private int pendingAction = 0;
    private List<String> songNames;


    private TrafficControlResponse responseData;

    /**
     * Returns early while PermissionHelper reports the permission unavailable. If the English
     * label reads off, English is turned on and the Hindi label and flag are set off; otherwise
     * English is turned off. In both cases every Hindi song key is stored false, and every English
     * song key takes the new state.
     */
    private void toggleEnglishSongs() {
        if (!PermissionHelper.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_WRITEEXTERNALSTORAGE_PERMISSION, getString(R.string.dialog_message_why_permission), null)) {
            return;
        }


        // New on/off state written to each English song key and model.
        boolean flag;
        if (englishButtonText.equals(getString(R.string.btn_txt_off))) {
            englishButton.setText(R.string.btn_txt_on);
            hindiButton.setText(R.string.btn_txt_off);
            hindiEnabled = true;
            NotificationPrefs.putBoolean(this, getString(R.string.taffic_control_english_song), true);
            NotificationPrefs.putBoolean(this, getString(R.string.taffic_control_hindi_song), false);
            flag = true;
        } else {
            hindiEnabled = false;
            englishButton.setText(getString(R.string.btn_txt_off));
            NotificationPrefs.putBoolean(this, getString(R.string.taffic_control_english_song), false);
            flag = false;
        }

        if (hindiSongModels != null && hindiSongModels.size() > 0) {
            for (int i = 0; hindiSongModels.size() > i; i++) {
                NotificationPrefs.putBoolean(this, hindiSongModels.get(i).getSongUrl(), false);
                hindiSongModels.get(i).setStatusOn(false);

            }
        }

        // Written again here because the turn-off branch above does not touch the Hindi group
        // flag.
        NotificationPrefs.putBoolean(this, getString(R.string.taffic_control_hindi_song), false);

        // Read before the loop so a scheduler is created only while the flag is still unset;
        // nothing in this class sets it back to false.
        boolean alarmAlreadySet = NotificationPrefs.getBoolean(this, "isAlarmSet");

        if (englishSongModels != null && englishSongModels.size() > 0) {
            for (int i = 0; englishSongModels.size() > i; i++) {
                NotificationPrefs.putBoolean(this, englishSongModels.get(i).getSongUrl(), flag);
                englishSongModels.get(i).setStatusOn(flag);
            }

            if (!alarmAlreadySet) {
                Log.e("version", "alarmManager called");
                // The English path passes 0 and the Hindi path passes 1, the same values used as
                // the "type" extra for the detail screen.
                new SongScheduler(this, 0);
            }

            // Stored only when the English list is non-empty, so with an empty list the scheduler
            // is neither created nor marked as set.
            NotificationPrefs.putBoolean(this, "isAlarmSet", true);
            Log.d("btnstatus", "set for Eng");
        }
    }

    /**
     * Online, it shows the progress bar and enqueues the request; the callbacks run later and fill
     * the song lists. Offline, it hides the content and shows parentLayout with a button that
     * retries or opens Wi-Fi settings.
     */
    private void fetchSongList() {

        if (InternetConnection.checkConnection(this)) {
            progressBar.setVisibility(View.VISIBLE);
            // Retrofit's enqueue runs the call in the background and delivers onResponse or
            // onFailure on the main thread, so the views can be touched directly.
            ApiClient.getService().dataTrafficSongs("ExampleCo").enqueue(new Callback<TrafficControlResponse>() {
                @Override
                public void onResponse(Call<TrafficControlResponse> call, Response<TrafficControlResponse> response) {

                    progressBar.setVisibility(View.INVISIBLE);

                    if (response.isSuccessful()) {

                        TrafficControlResponse trafficControlResponse = response.body();
                        String result = trafficControlResponse.getResult();
                        if (result.equals("success")) {
                            songNames = trafficControlResponse.getNames();
                            // The last name is dropped before parsing; for example five names
                            // leave four songs.
                            if (songNames != null && songNames.size() > 0) songNames.remove(songNames.size() - 1);

                            if (songNames != null && songNames.size() > 0) {

                                hindiSongModels = new ArrayList<>();

                                englishSongModels = new ArrayList<>();


                                for (int i = 0; songNames.size() > i; i++) {

                                    TrafficControlModel controlModel = new TrafficControlModel();

                                    controlModel.setSongUrl(songNames.get(i));

                                    // time of day at which this song's alarm plays
                                    String songTime = ToastHelper.getSongAlarmTime(songNames.get(i));

                                    // Example: "x_h_song" splits into "x", "h", "song". The
                                    // display name is "song", and because the name starts with
                                    // "x_h_" the song goes to the Hindi list, while "x_e_song"
                                    // would go to the English list.
                                    String tempArray_temp[] = songNames.get(i).split("_");
                                    if (tempArray_temp!=null && tempArray_temp.length > 0) {
                                        String songName = tempArray_temp[2];
                                        controlModel.setSongName(songName);
                                        controlModel.setSongTime(songTime);
                                        String lan = tempArray_temp[0];
                                        // Only a second part of exactly "h" marks a Hindi song;
                                        // every other name is treated as English.
                                        if (controlModel.getSongUrl().startsWith(lan + "_h_")) {
                                            hindiSongModels.add(controlModel);
                                        } else {
                                            englishSongModels.add(controlModel);
                                        }
                                    }

                                }

                                //save response list
                                NotificationPrefs.saveTrafficListData(TrafficControlActivity.this, trafficControlResponse);
                                // Clears the saved list under this key and sets the list flag to
                                // "0". onCreate fetches again only when that flag is "1".
                                // With no saved response there is no flag to reset.
                                ToastHelper.sendDataToServer(TrafficControlActivity.this, "trafficcontrollsonglist");
                                GetListResponse apiListResponse = NotificationPrefs.loadListResponse(TrafficControlActivity.this);
                                if (apiListResponse != null) {
                                    apiListResponse.getResponse().setTrafficcontrollsonglist("0");
                                    NotificationPrefs.saveListResponse(TrafficControlActivity.this, apiListResponse);
                                }
                            }

                        } else {
                            // The server answered but its result was not "success".
                            ToastHelper.showToast(TrafficControlActivity.this, getString(R.string.song_not_found));
                        }

                    } else {
                        // The HTTP response was unsuccessful, so no body is read.
                        ToastHelper.showToast(TrafficControlActivity.this, getString(R.string.no_song_available));
                    }




                }

                @Override
                public void onFailure(Call<TrafficControlResponse> call, Throwable t) {
                    // On a network failure the lists keep whatever they held before and only a
                    // toast is shown.
                    progressBar.setVisibility(View.INVISIBLE);
                    Log.e("TAG", "onFailure: " + t.getLocalizedMessage());
                    ToastHelper.showToast(TrafficControlActivity.this, getString(R.string.no_data));

                }
            });


        } else {
            contentLayout.setVisibility(View.GONE);
            englishSongsText.setVisibility(View.GONE);
            englishButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.INVISIBLE);
            parentLayout.setVisibility(View.VISIBLE);
            turnOnInternetButton.setText(getString(R.string.turn_on_internet));
            // The listener is replaced each time the offline branch runs. A click relabels the
            // button "try again" and either refetches and restores the content views, or opens
            // Wi-Fi settings if still offline.
            turnOnInternetButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    turnOnInternetButton.setText(getString(R.string.try_again));
                    if (InternetConnection.checkConnection(TrafficControlActivity.this)) {

                        fetchSongList();
                        parentLayout.setVisibility(View.INVISIBLE);
                        contentLayout.setVisibility(View.VISIBLE);
                        englishSongsText.setVisibility(View.VISIBLE);
                        englishButton.setVisibility(View.VISIBLE);

                    } else {
                        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        parentLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

    }


    /**
     * Mirrors toggleEnglishSongs with the groups swapped. Unlike it, the scheduler is created
     * before the list check, with argument 1, and "isAlarmSet" is still stored only when the Hindi
     * list is non-empty.
     */
    private void toggleHindiSongs() {
        if (!PermissionHelper.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_WRITEEXTERNALSTORAGE_PERMISSION, getString(R.string.dialog_message_why_permission), null)) {
            return;
        }


        boolean flag;
        if (hindiButtonText.equals(getString(R.string.btn_txt_off))) {
            hindiButton.setText(getString(R.string.btn_txt_on));
            englishButton.setText(getString(R.string.btn_txt_off));
            hindiEnabled = true;
            NotificationPrefs.putBoolean(this, getString(R.string.taffic_control_hindi_song), true);
            NotificationPrefs.putBoolean(this, getString(R.string.taffic_control_english_song), false);
            flag = true;
        } else {
            NotificationPrefs.putBoolean(this, getString(R.string.taffic_control_hindi_song), false);
            hindiEnabled = false;
            hindiButton.setText(getString(R.string.btn_txt_off));
            flag = false;
        }

        if (englishSongModels != null && englishSongModels.size() > 0) {
            for (int i = 0; englishSongModels.size() > i; i++) {
                NotificationPrefs.putBoolean(this, englishSongModels.get(i).getSongUrl(), false);
                englishSongModels.get(i).setStatusOn(false);


            }
        }


        // Written again because the turn-off branch above does not touch the English group flag.
        NotificationPrefs.putBoolean(this, getString(R.string.taffic_control_english_song), false);

        if (!NotificationPrefs.getBoolean(this, "isAlarmSet")) new SongScheduler(this, 1);// alarm set or not

        if (hindiSongModels != null && hindiSongModels.size() > 0) {
            for (int i = 0; hindiSongModels.size() > i; i++) {
                NotificationPrefs.putBoolean(this, hindiSongModels.get(i).getSongUrl(), flag);
                hindiSongModels.get(i).setStatusOn(flag);
            }

            NotificationPrefs.putBoolean(this, "isAlarmSet", true);
            Log.d("btnstatus", "set for Eng");
        }
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ContextLocaleWrapper.wrap(newBase));
    }

    @Override
    public void onClick(View v) {
        hindiButtonText = hindiButton.getText().toString();
        englishButtonText = englishButton.getText().toString();
        Intent intent = null;
        switch (v.getId()) {
            case (R.id.btnHindi):
                pendingAction = 1;
                toggleHindiSongs();

                return;
            case (R.id.btnEnglishSong):

                pendingAction = 2;
                toggleEnglishSongs();
                return;
            case (R.id.txtHindiSongs):

                if (PermissionHelper.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_WRITEEXTERNALSTORAGE_PERMISSION, getString(R.string.dialog_message_why_permission), null)) {
                    intent = new Intent(this, TrafficSongDetailActivity.class);
                    intent.putExtra("controlModelList", (Serializable) hindiSongModels);
                    intent.putExtra("type", 1);
                } else
                    return;
                break;
            case (R.id.txtEnglishSongs):

                if (PermissionHelper.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_WRITEEXTERNALSTORAGE_PERMISSION, getString(R.string.dialog_message_why_permission), null)) {
                    intent = new Intent(this, TrafficSongDetailActivity.class);
                    intent.putExtra("controlModelList", (Serializable) englishSongModels);
                    intent.putExtra("type", 0);
                } else
                    return;
                break;
            default:
                return;
        }
        startActivity(intent);
    }

    @SuppressLint("MissingPermission")
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traffic_control);

        // The ad view is hidden when loading fails and shown once an ad loads.
        final AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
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


        getSupportActionBar().setTitle(getString(R.string.taffic_control));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        hindiSongs = getResources().getStringArray(R.array.hindi_song);
        englishSongs = getResources().getStringArray(R.array.english_song);
        songTimes = getResources().getStringArray(R.array.time);

        hindiButton = (Button) findViewById(R.id.btnHindi);
        englishButton = (Button) findViewById(R.id.btnEnglishSong);
        englishSongsText = (TextView) findViewById(R.id.txtEnglishSongs);
        hindiSongsText = (TextView) findViewById(R.id.txtHindiSongs);
        contentLayout = (RelativeLayout) findViewById(R.id.firstLayout);
        parentLayout = (LinearLayout) findViewById(R.id.parentLayout);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        turnOnInternetButton = (Button) findViewById(R.id.turn_on_internet);

        englishButton.setOnClickListener(this);
        hindiButton.setOnClickListener(this);
        englishSongsText.setOnClickListener(this);
        hindiSongsText.setOnClickListener(this);

        // Starts empty so songNames is non-null before either the cache or the API fills it.
        songNames = new ArrayList<>();
        GetListResponse apiListResponse = NotificationPrefs.loadListResponse(this);

        // Example: a saved flag of "0" builds the lists from the cached response, while "1" or no
        // saved list response calls fetchSongList.
        if (apiListResponse != null && !apiListResponse.getResponse().getTrafficcontrollsonglist().equals("1")) {

            responseData = NotificationPrefs.getTrafficListData(this);
            songNames = responseData.getNames();

            if (songNames != null && songNames.size() > 0) {

                hindiSongModels = new ArrayList<>();
                englishSongModels = new ArrayList<>();

                // Same split and Hindi/English sorting as in fetchSongList, but every cached name
                // is parsed and none is dropped.
                for (int i = 0; songNames.size() > i; i++) {
                    TrafficControlModel controlModel = new TrafficControlModel();
                    controlModel.setSongUrl(songNames.get(i));
                    // time of day at which this song's alarm plays

                    String songTime = ToastHelper.getSongAlarmTime(songNames.get(i));

                    String tempArray_temp[] = songNames.get(i).split("_");
                    if (tempArray_temp != null && tempArray_temp.length > 0) {
                        String songName = tempArray_temp[2];
                        controlModel.setSongName(songName);
                        controlModel.setSongTime(songTime);
                        String lan = tempArray_temp[0];
                        if (controlModel.getSongUrl().startsWith(lan + "_h_")) {
                            hindiSongModels.add(controlModel);
                        } else {
                            englishSongModels.add(controlModel);
                        }
                    }

                }
            }

        } else {
            fetchSongList();
        }

        // Button labels follow the stored group flags rather than the in-memory lists.
        englishEnabled = NotificationPrefs.getBoolean(this, getString(R.string.taffic_control_english_song));
        hindiSongSaved = NotificationPrefs.getBoolean(this, getString(R.string.taffic_control_hindi_song));
        if (hindiSongSaved) {
            hindiButton.setText(getString(R.string.btn_txt_on));
        } else {
            hindiButton.setText(getString(R.string.btn_txt_off));
        }

        if (englishEnabled) {
            englishButton.setText(getString(R.string.btn_txt_on));
        } else {
            englishButton.setText(getString(R.string.btn_txt_off));
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Home finishes the screen; true is returned for every item, so the superclass handler is
        // never called.
        switch (menuItem.getItemId()) {

            case android.R.id.home:
                finish();
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only grantResults[0] is checked; on a grant the toggle recorded in pendingAction is run
        // again, and any other value does nothing.
        if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (pendingAction) {
                case 1:
                    toggleHindiSongs();
                    break;
                case 2:
                    toggleEnglishSongs();
                    break;

                default:
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();


        // Rereading the stored flags on each resume keeps the labels in step with the saved state
        // when the screen comes back to the foreground.
        englishEnabled = NotificationPrefs.getBoolean(this, getString(R.string.taffic_control_english_song));
        hindiSongSaved = NotificationPrefs.getBoolean(this, getString(R.string.taffic_control_hindi_song));
        if (hindiSongSaved) {
            hindiButton.setText(getString(R.string.btn_txt_on));
        } else {
            hindiButton.setText(getString(R.string.btn_txt_off));
        }

        if (englishEnabled) {
            englishButton.setText(getString(R.string.btn_txt_on));
        } else {
            englishButton.setText(getString(R.string.btn_txt_off));
        }
    }
}

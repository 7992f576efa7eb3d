/*
 * Builds the main screen: a self-advancing image slider, a three-column grid of menu tiles, a
 * banner ad and an options menu for language, rating, sharing, settings and feedback. onCreate
 * asks Firebase for an instance token, and only when that succeeds does fetchGetList post the
 * device id, the token and a stored state to the API, saving the reply and setting that state to 1
 * on a "success" result. A language choice stores a locale code and then restarts the screen, so
 * attachBaseContext wraps the new instance in that locale. onPrepareOptionsMenu reads the stored
 * code back to tick the matching item.
 */
package com.ixriren.demo.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.model.InternetConnection;
import com.ixriren.demo.model.User;
import com.ixriren.demo.model.getapilist.GetListResponse;
import com.ixriren.demo.receiver.AlarmReceiver;

import app.adapters.DashboardPagerAdapter;
import app.adapters.UserAdapter;

import com.google.android.gms.tasks.OnSuccessListener;

import api.ApiClient;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import app.util.AlarmScheduler;
import app.util.ContextLocaleWrapper;
import app.util.NotificationPrefs;
import app.util.ToastHelper;

import me.relex.circleindicator.CircleIndicator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DashboardActivity extends AppCompatActivity {

    /**
     * Slider pages in display order; its length is the bound at which the slide index wraps back
     * to 0.
     */
    private int[] sliderImageIds = {R.drawable.slider_one, R.drawable.slider_two, R.drawable.slider_three};
    /**
     * Static, so the index is shared by every instance in the process and survives the restart
     * after a language change; the new slider resumes from the old position instead of from 0.
     */
    private static int currentSlideIndex = 0;
    private ViewPager sliderViewPager;
    /**
     * Assigned only in setupSlider and cancelled in onDestroy, so onDestroy relies on onCreate
     * having reached setupSlider.
     */
    private Timer timer;
    /**
     * androidId is read in onCreate; firebaseToken stays null until the Firebase success callback
     * sets it, and fetchGetList is only called from that callback, so the request always carries a
     * received token.
     */
    private String firebaseToken, androidId;
    private Context appContext;
    /**
     * Reloaded from NotificationPrefs on each fetch and sent as the last API argument; after one
     * successful reply the stored state is 1, so later fetches send 1.
     */
    private int listType = 0;

    /**
     * Needs sliderViewPager assigned first, which onCreate does before calling this; it boxes the
     * drawable ids for the adapter, binds the dot indicator to the pager, then starts the
     * auto-advance timer.
     */
    private void setupSlider() {
        ArrayList<Integer> imageIdList = new ArrayList<>();
        // Adding images to ArrayList
        for (int id : sliderImageIds) {
            imageIdList.add(id);
        }

        sliderViewPager.setAdapter(new DashboardPagerAdapter(this, imageIdList));

        // Setup Circle Page Indicator
        CircleIndicator circleIndicator = (CircleIndicator) findViewById(R.id.indicator);
        circleIndicator.setViewPager(sliderViewPager);

        /* After setting the adapter use the timer */
        final Handler handler = new Handler();
        // Shows the current index and then advances it, wrapping at the array length; with three
        // images the items shown are 0, 1, 2, 0, 1, … and the first tick re-shows page 0, so the
        // first visible move happens after about 5 seconds.
        final Runnable r = new Runnable() {
            public void run() {
                if (currentSlideIndex == sliderImageIds.length) {
                    currentSlideIndex = 0;
                }
                sliderViewPager.setCurrentItem(currentSlideIndex++, true);
            }
        };
        // Timer tasks run on a background thread, while the ViewPager may only be changed on the
        // main thread, so each tick only posts the Runnable to the Handler created here on the
        // main thread; the first tick comes after 2500 ms, then one every 2500 ms.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(r);
            }
        }, 2500, 2500);
    }

    /**
     * Builds one User per tile, with the title set through setKatha and the icon through setImage,
     * and shows them in a vertical grid of three columns, so the 15 tiles form 5 rows.
     */
    private void setupMenuGrid() {

        ArrayList<User> itemsList = new ArrayList<>();

        String[] tileTitles = {getString(R.string._7_day_s_course), getString(R.string.murli), getString(R.string.taffic_control),
                getString(R.string.meditation), getString(R.string.todays_moti), getString(R.string.today_calender),
                getString(R.string.string_poem), getString(R.string.magazines), getString(R.string.quotes),
                getString(R.string.songs), getString(R.string.video), getString(R.string.gallery), getString(R.string.string_quiz),
                getString(R.string.bk_history), getString(R.string.center_lacator)};
        // Paired with tileTitles by index, so both arrays must keep the same length and order (15
        // entries each). A shorter imageIds throws ArrayIndexOutOfBoundsException in the loop
        // below.
        int[] imageIds = new int[]{R.drawable.ic_days_couse, R.drawable.ic_murli, R.drawable.ic_tc, R.drawable.ic_meditation,
                R.drawable.ic_todays_moti, R.drawable.ic_calender, R.drawable.ic_poem, R.drawable.ic_magazine,
                R.drawable.ic_quotes, R.drawable.ic_song, R.drawable.ic_videos, R.drawable.ic_gallery, R.drawable.ic_quiz,
                R.drawable.ic_history, R.drawable.ic_center_locator};

        // The loop count comes from tileTitles, so adding a title without an image breaks here,
        // while an extra image is simply ignored.
        for (int i = 0; i < tileTitles.length; i++) {
            User tile = new User();
            tile.setKatha(tileTitles[i]);
            tile.setImage(imageIds[i]);
            itemsList.add(tile);
        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3, GridLayoutManager.VERTICAL, false));
        UserAdapter itemsListAdapter = new UserAdapter(itemsList, getApplicationContext());
        recyclerView.setAdapter(itemsListAdapter);
    }

    /**
     * Without a connection it only shows the no-internet toast; otherwise it enqueues the request
     * asynchronously. A non-2xx reply, a result other than "success" and a network failure all end
     * in the same generic toast, and in those cases nothing is saved.
     */
    private void fetchGetList() {

        if (InternetConnection.checkConnection(DashboardActivity.this)) {
            listType = NotificationPrefs.getTokenState(DashboardActivity.this);
            Call<GetListResponse> getListCall = ApiClient
                    .getService()
                    .dataGetListAPIList(
                            "ixriRen", androidId, firebaseToken, listType
                    );
            getListCall.enqueue(
                    new Callback<GetListResponse>() {
                        @Override
                        public void onResponse(Call<GetListResponse> call, Response<GetListResponse> response) {
                            if (response.isSuccessful()) {
                                GetListResponse getListResponse = response.body();
                                // The result must equal "success" exactly, case included; only
                                // then is the reply persisted.
                                if (getListResponse.getResult().equals("success")) {
                                    NotificationPrefs.saveListResponse(DashboardActivity.this, getListResponse);
                                    // Marks the state as 1, which is what the next call's listType
                                    // will read.
                                    NotificationPrefs.saveTokenState(DashboardActivity.this, 1);
                                } else {
                                    Toast.makeText(DashboardActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(DashboardActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<GetListResponse> call, Throwable t) {
                            Toast.makeText(DashboardActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                    }
            );
        } else {
            Toast.makeText(appContext, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // The slider's timer ends with its screen, so a restarted screen is moved by its own alone.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Relaunches with the same intent after finishing this one, so the new instance goes through
     * attachBaseContext again and loads its strings in the newly stored language.
     */
    private void restartActivity() {
        Intent intent = getIntent();
        finish();
        startActivity(intent);
    }

    /**
     * Wrapping the base context before anything is inflated makes every getString and layout of
     * this screen use the stored language.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(ContextLocaleWrapper.wrap(base));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Order matters here: the locale is set before setContentView so the layout inflates in the
     * chosen language, and sliderViewPager is found before setupSlider uses it.
     */
    @SuppressLint("MissingPermission")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContextLocaleWrapper.setLocale(this, ContextLocaleWrapper.getLanguage(this));
        setContentView(R.layout.activity_main);

        appContext = getApplicationContext();

        // Read before the token request so that androidId is already set when the callback calls
        // fetchGetList.
        androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // The listener is tied to this activity, so the Tasks API drops it when the activity
        // stops; the list fetch therefore runs at most once per onCreate and only if the token
        // arrives.
        FirebaseInstanceId.getInstance()
                .getInstanceId()
                .addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        firebaseToken = instanceIdResult.getToken();
                        NotificationPrefs.saveFirebaseToken(DashboardActivity.this, firebaseToken);
                        Log.d("tag", "onSuccess: token received");
                        fetchGetList();
                    }
                });

        AdView adView = (AdView) findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
        // The banner is hidden if loading fails and shown again once an ad loads.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);
        // 20000 ms, so a session ends after 20 seconds in the background.
        firebaseAnalytics.setSessionTimeoutDuration(20000L);

        sliderViewPager = (ViewPager) findViewById(R.id.viewPager);
        getSupportActionBar().setTitle(getString(R.string.app_name));

        setupSlider();
        setupMenuGrid();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main_activity, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Each language branch ticks its item and stores its code, then falls through to
     * restartActivity; the rate, share, settings and feedback branches and unknown ids return
     * early, so only a language change restarts the screen.
     */
    @SuppressLint("MissingPermission")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        if (item.getItemId() == R.id.menu_lang_english) {
            ContextLocaleWrapper.setLocale(appContext, "en");
            item.setChecked(true);
        } else if (item.getItemId() == R.id.menu_lang_hindi) {
            item.setChecked(true);
            ContextLocaleWrapper.setLocale(appContext, "hi");
        } else if (item.getItemId() == R.id.menu_lang_spanish) {
            item.setChecked(true);
            ContextLocaleWrapper.setLocale(appContext, "es");
        } else if (item.getItemId() == R.id.menu_lang_tamil) {
            item.setChecked(true);
            ContextLocaleWrapper.setLocale(appContext, "ta");
        } else if (item.getItemId() == R.id.menu_lang_telugu) {
            item.setChecked(true);
            ContextLocaleWrapper.setLocale(appContext, "te");
        } else if (item.getItemId() == R.id.menu_lang_kannada) {
            item.setChecked(true);
            ContextLocaleWrapper.setLocale(appContext, "kn");
        } else if (item.getItemId() == R.id.menu_lang_marathi) {
            item.setChecked(true);
            ContextLocaleWrapper.setLocale(appContext, "mr");
        } else if (item.getItemId() == R.id.menu_lang_franch) {
            item.setChecked(true);
            ContextLocaleWrapper.setLocale(appContext, "fr");
        } else if (item.getItemId() == R.id.menu_lang_panjabi) {
            item.setChecked(true);
            ContextLocaleWrapper.setLocale(appContext, "pa");
        } else if (item.getItemId() == R.id.menu_lang_bengali) {
            item.setChecked(true);
            ContextLocaleWrapper.setLocale(appContext, "bn");
        } else if (item.getItemId() == R.id.menu_lang_malayalam) {
            item.setChecked(true);
            ContextLocaleWrapper.setLocale(appContext, "ml");
        } else if (item.getItemId() == R.id.menu_lang_nepali) {
            item.setChecked(true);
            ContextLocaleWrapper.setLocale(appContext, "ne");
        } else if (item.getItemId() == R.id.menu_lang_dutch) {
            item.setChecked(true);
            ContextLocaleWrapper.setLocale(appContext, "nl");
        } else if (item.getItemId() == R.id.menu_lang_italian) {
            item.setChecked(true);
            ContextLocaleWrapper.setLocale(appContext, "it");
        } else if (item.getItemId() == R.id.menu_lang_chinese) {
            item.setChecked(true);
            ContextLocaleWrapper.setLocale(appContext, "zh");
        } else if (item.getItemId() == R.id.menu_lang_greek) {
            item.setChecked(true);
            ContextLocaleWrapper.setLocale(appContext, "el");
        } else if (item.getItemId() == R.id.menu_lang_hungarian) {
            item.setChecked(true);
            ContextLocaleWrapper.setLocale(appContext, "hu");
        } else if (item.getItemId() == R.id.menu_lang_korean) {
            item.setChecked(true);
            ContextLocaleWrapper.setLocale(appContext, "ko");
        } else if (item.getItemId() == R.id.menu_lang_polish) {
            item.setChecked(true);
            ContextLocaleWrapper.setLocale(appContext, "pl");
        } else if (item.getItemId() == R.id.menu_lang_portuguese) {
            item.setChecked(true);
            ContextLocaleWrapper.setLocale(appContext, "pt");
        } else if (item.getItemId() == R.id.menu_lang_sindhi) {
            item.setChecked(true);
            ContextLocaleWrapper.setLocale(appContext, "sd");
        } else if (item.getItemId() == R.id.menu_lang_thai) {
            item.setChecked(true);
            ContextLocaleWrapper.setLocale(appContext, "th");
        } else if (item.getItemId() == R.id.menu_lang_shinhala) {
            item.setChecked(true);
            ContextLocaleWrapper.setLocale(appContext, "si");
        } else if (item.getItemId() == R.id.menu_rate) {
            final String appPackageName = getPackageName();
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + appPackageName)));
            return super.onOptionsItemSelected(item);
        } else if (item.getItemId() == R.id.menu_share) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            // The body text comes from ToastHelper.getShareMessage, and the chooser title is the
            // app name.
            share.putExtra(Intent.EXTRA_TEXT, ToastHelper.getShareMessage(appContext));
            startActivity(Intent.createChooser(share, getResources().getString(R.string.app_name)));
            return super.onOptionsItemSelected(item);
        } else if (item.getItemId() == R.id.menu_settings) {
            Intent intent = new Intent(DashboardActivity.this, SettingsActivity.class);
            startActivity(intent);
            return super.onOptionsItemSelected(item);
        } else if (item.getItemId() == R.id.menu_feedback) {
            Intent intent = new Intent(DashboardActivity.this, FeedbackActivity.class);
            startActivity(intent);
            return super.onOptionsItemSelected(item);
        } else {
            return super.onOptionsItemSelected(item);
        }

        // Reached only from the language branches above.
        restartActivity();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs each time the menu is shown, so the share and rate titles are reloaded in the current
     * locale, and the item whose code matches the stored language is ticked.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.menu_share).setTitle(getString(R.string.menu_share));
        menu.findItem(R.id.menu_rate).setTitle(getString(R.string.menu_rate));
        String language = ContextLocaleWrapper.getLanguage(appContext);
        // These codes must match the ones written in onOptionsItemSelected; a code with no case
        // here leaves every language item unticked.
        switch (language) {
            case "en":
                menu.findItem(R.id.menu_lang_english).setChecked(true);
                break;
            case "hi":
                menu.findItem(R.id.menu_lang_hindi).setChecked(true);
                break;
            case "es":
                menu.findItem(R.id.menu_lang_spanish).setChecked(true);
                break;
            case "ta":
                menu.findItem(R.id.menu_lang_tamil).setChecked(true);
                break;
            case "te":
                menu.findItem(R.id.menu_lang_telugu).setChecked(true);
                break;
            case "kn":
                menu.findItem(R.id.menu_lang_kannada).setChecked(true);
                break;
            case "mr":
                menu.findItem(R.id.menu_lang_marathi).setChecked(true);
                break;
            case "fr":
                menu.findItem(R.id.menu_lang_franch).setChecked(true);
                break;
            case "pa":
                menu.findItem(R.id.menu_lang_panjabi).setChecked(true);
                break;
            case "bn":
                menu.findItem(R.id.menu_lang_bengali).setChecked(true);
                break;
            case "ml":
                menu.findItem(R.id.menu_lang_malayalam).setChecked(true);
                break;
            case "ne":
                menu.findItem(R.id.menu_lang_nepali).setChecked(true);
                break;
            case "nl":
                menu.findItem(R.id.menu_lang_dutch).setChecked(true);
                break;
            case "it":
                menu.findItem(R.id.menu_lang_italian).setChecked(true);
                break;
            case "zh":
                menu.findItem(R.id.menu_lang_chinese).setChecked(true);
                break;
            case "el":
                menu.findItem(R.id.menu_lang_greek).setChecked(true);
                break;
            case "hu":
                menu.findItem(R.id.menu_lang_hungarian).setChecked(true);
                break;
            case "ko":
                menu.findItem(R.id.menu_lang_korean).setChecked(true);
                break;
            case "pl":
                menu.findItem(R.id.menu_lang_polish).setChecked(true);
                break;
            case "pt":
                menu.findItem(R.id.menu_lang_portuguese).setChecked(true);
                break;
            case "sd":
                menu.findItem(R.id.menu_lang_sindhi).setChecked(true);
                break;
            case "th":
                menu.findItem(R.id.menu_lang_thai).setChecked(true);
                break;
            case "si":
                menu.findItem(R.id.menu_lang_shinhala).setChecked(true);
                break;
        }

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Runs each time the screen becomes visible and switches the alarm receiver on or off to
     * follow the stored notification setting. An IllegalArgumentException is only printed, so the
     * screen still starts.
     */
    @Override
    protected void onStart() {
        super.onStart();
        try {
            if (NotificationPrefs.isLocalNotificationsEnabled(this)) {
                AlarmScheduler.enableAlarmReceiver(this, AlarmReceiver.class);
            } else {
                AlarmScheduler.disableAlarmReceiver(this, AlarmReceiver.class);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

}

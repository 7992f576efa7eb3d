/*
 * Drives the centre locator screen against a local BackendServer. Picking a country loads its
 * cities, the first city's centres fill a RecyclerView, and a row's second number opens the
 * dialer. Other tests cover a country with no cities, a city with no centres, a stopped server and
 * an offline pick with a retry button. Each test first calls open, which sets the activity and
 * spinner fields, then moves the selection with pickCountry. Answers arrive asynchronously, so the
 * tests wait with TestSupport.idleUntil. setUp starts the backend and marks the device online, and
 * tearDown stops the backend.
 */
package com.ixriren.demo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CenterLocatorActivityTest {
    private BackendServer server;
    /**
     * These three fields stay null until open runs, so every test calls open before anything else.
     */
    private CenterLocatorActivity activity;
    private Spinner country, city;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startBackend();
        TestSupport.setOnline(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void open() {
        activity = Robolectric.buildActivity(CenterLocatorActivity.class).setup().get();
        // Runs the work posted during setup; the first test reads the country adapter straight
        // after open without waiting, so the country list must be in place once the looper is
        // idle.
        shadowOf(Looper.getMainLooper()).idle();
        country = activity.findViewById(R.id.spinnerCountry);
        city = activity.findViewById(R.id.spinnerCity);
    }

    private void pickCountry(int position) {
        country.setSelection(position, false);
        // Idling after each pick lets the selection listener's work run before the caller asserts
        // or starts waiting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void countryCityAddressAndDialer() {
        open();
        // The tests pick countries by position: 1 is India (Mumbai, Pune), 2 lists London then
        // Leeds, and 3 is the United States, which has no cities.
        assertEquals(5, country.getAdapter().getCount());
        assertEquals("India", country.getAdapter().getItem(1).toString());

        pickCountry(1);
        TestSupport.idleUntil(() -> city.getAdapter() != null);
        assertEquals("Mumbai", city.getAdapter().getItem(0));
        assertEquals("Pune", city.getAdapter().getItem(1));
        assertEquals(View.INVISIBLE, visibility(R.id.progressBar));

        // The first city's centres load by themselves; then another city is picked.
        RecyclerView list = activity.findViewById(R.id.recyclerCenterLocator);
        TestSupport.idleUntil(() -> list.getChildCount() > 0
                && "Mumbai".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.cityName)).getText()));
        city.setSelection(1, false);
        // The child count alone would already be true from Mumbai's rows, so the wait checks the
        // first row's city name.
        TestSupport.idleUntil(() -> list.getChildCount() > 0
                && "Pune".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.cityName)).getText()));
        View row = list.getChildAt(0);
        // The address keeps its line break, so it shows over two lines.
        assertEquals("4 Lotus Lane,\nKothrud", ((TextView) row.findViewById(R.id.addressDetail)).getText().toString());
        row.findViewById(R.id.callNumberSecond).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        assertEquals("tel:(+91)2055507789", dial.getDataString());
    }

    @Test
    public void noDataAndServerErrorsStopTheProgressBar() {
        open();
        // United States: the server has no centres there, so no city list arrives.
        pickCountry(3);
        // With no cities there is no toast to wait for, so the hidden progress bar is the sign
        // that the answer was handled.
        TestSupport.idleUntil(() -> visibility(R.id.progressBar) == View.INVISIBLE);
        assertNull(city.getAdapter());

        // Leeds is listed without centres.
        pickCountry(2);
        TestSupport.idleUntil(() -> city.getAdapter() != null);
        city.setSelection(1, false);
        TestSupport.idleUntil(() -> activity.getString(R.string.string_some_went_wrong).equals(ShadowToast.getTextOfLatestToast()));

        // With the server stopped, the next pick fails: data_not_available is shown, and the
        // progress bar must still end up hidden.
        server.stop();
        pickCountry(1);
        TestSupport.idleUntil(() -> activity.getString(R.string.data_not_available).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.INVISIBLE, visibility(R.id.progressBar));
    }

    @Test
    public void nothingFoundClearsWhatThePreviousChoiceShowed() {
        open();
        RecyclerView list = activity.findViewById(R.id.recyclerCenterLocator);
        pickCountry(2);
        TestSupport.idleUntil(() -> list.getChildCount() > 0);
        // Leeds has no centres: London's are no longer listed.
        city.setSelection(1, false);
        TestSupport.idleUntil(() -> activity.getString(R.string.string_some_went_wrong).equals(ShadowToast.getTextOfLatestToast()));
        // A city without centres hides the list instead of leaving the previous city's rows
        // visible.
        assertEquals(View.INVISIBLE, list.getVisibility());

        pickCountry(1);
        TestSupport.idleUntil(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() > 0
                && "Mumbai".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.cityName)).getText()));
        // The United States has no cities: India's are no longer offered, nor Mumbai's centres listed.
        pickCountry(3);
        TestSupport.idleUntil(() -> visibility(R.id.progressBar) == View.INVISIBLE);
        assertNull(city.getAdapter());
        assertEquals(View.INVISIBLE, list.getVisibility());
    }

    @Test
    public void offlineCountryRetryLoadsCities() {
        open();
        // Going offline after open means the pick sends no request; the retry panel shows and the
        // country spinner hides at once, with no idling needed.
        TestSupport.setOnline(false);
        pickCountry(2);
        assertEquals(View.VISIBLE, visibility(R.id.parentLayout));
        assertEquals(View.INVISIBLE, visibility(R.id.spinnerCountry));

        // Still offline: the retry opens the Wi-Fi settings.
        activity.findViewById(R.id.turn_on_internet).performClick();
        // The retry opens the settings screen with shadowOf(activity), so the intent is read from
        // the activity, not the application.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        TestSupport.setOnline(true);
        // Once online, the same button loads the cities of the country picked while offline, with
        // London first, and restores both spinners.
        activity.findViewById(R.id.turn_on_internet).performClick();
        TestSupport.idleUntil(() -> city.getAdapter() != null);
        assertEquals("London", city.getAdapter().getItem(0));
        assertEquals(View.VISIBLE, visibility(R.id.spinnerCountry));
        assertEquals(View.VISIBLE, visibility(R.id.spinnerCity));
        assertEquals(View.INVISIBLE, visibility(R.id.parentLayout));
    }
}

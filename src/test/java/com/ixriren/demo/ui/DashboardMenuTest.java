/*
 * Exercises the dashboard's options menu through the Toolbar that holds it. For each language
 * item, the test checks the code saved to preferences, that the screen finishes, and that the
 * restarted screen has that item checked and shows Hindi or default text. A second test checks the
 * intents sent by rate, share, settings and feedback. Screens are built through start, which idles
 * the main looper so work posted during setup is done before assertions. A local backend runs
 * around each test.
 */
package com.ixriren.demo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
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

import server.BackendServer;

/** The dashboard's options menu: the 23 languages, rate, share, settings and feedback. */
@RunWith(RobolectricTestRunner.class)
public class DashboardMenuTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static DashboardActivity start(Intent intent) {
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The menu as the action bar holds it; performIdentifierAction is a tap on an item. */
    private static Menu menu(DashboardActivity activity) {
        return ((Toolbar) activity.findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
    }

    @Test
    public void languageIsStoredAndTheScreenRestartsInIt() {
        // items and codes are parallel arrays of 23 entries: tapping items[i] must store codes[i].
        // For example, index 7, menu_lang_franch, stores "fr". A new language needs an entry at
        // the same index in both arrays.
        int[] items = {R.id.menu_lang_english, R.id.menu_lang_hindi, R.id.menu_lang_spanish, R.id.menu_lang_tamil,
                R.id.menu_lang_telugu, R.id.menu_lang_kannada, R.id.menu_lang_marathi, R.id.menu_lang_franch,
                R.id.menu_lang_panjabi, R.id.menu_lang_bengali, R.id.menu_lang_malayalam, R.id.menu_lang_nepali,
                R.id.menu_lang_dutch, R.id.menu_lang_italian, R.id.menu_lang_chinese, R.id.menu_lang_greek,
                R.id.menu_lang_hungarian, R.id.menu_lang_korean, R.id.menu_lang_polish, R.id.menu_lang_portuguese,
                R.id.menu_lang_sindhi, R.id.menu_lang_thai, R.id.menu_lang_shinhala};
        String[] codes = {"en", "hi", "es", "ta", "te", "kn", "mr", "fr", "pa", "bn", "ml", "ne", "nl", "it", "zh", "el",
                "hu", "ko", "pl", "pt", "sd", "th", "si"};
        DashboardActivity activity = start(new Intent(app, DashboardActivity.class));
        for (int i = 0; i < items.length; i++) {
            menu(activity).performIdentifierAction(items[i], 0);
            // The code is read from the private "BK_PREF" preferences under "language"; the null
            // default makes a missing value fail the comparison.
            assertEquals(codes[i], app.getSharedPreferences("BK_PREF", Context.MODE_PRIVATE).getString("language", null));
            assertTrue(activity.isFinishing());

            // The next started intent is the restarted dashboard. activity is replaced so later
            // taps reach the new screen; the old one is left finishing and is not destroyed.
            activity = start(shadowOf(app).getNextStartedActivity());
            // codes[i] is the assertion message, so a failure names the language whose item was
            // not checked.
            assertTrue(codes[i], menu(activity).findItem(items[i]).isChecked());
            // Hindi has translations; the others fall back to the default strings.
            boolean hindi = codes[i].equals("hi");
            assertEquals(hindi ? "डेमो ऐप" : "Demo App", activity.getSupportActionBar().getTitle());
            TextView firstTile = ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.name);
            assertEquals(hindi ? "7 दिन का कोर्स" : "7 Day Course", firstTile.getText().toString());
            assertEquals(hindi ? "ऐप शेयर करें" : "Share app", menu(activity).findItem(R.id.menu_share).getTitle().toString());
        }
    }

    @Test
    public void rateShareSettingsAndFeedback() {
        DashboardActivity activity = start(new Intent(app, DashboardActivity.class));

        menu(activity).performIdentifierAction(R.id.menu_rate, 0);
        Intent rate = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rate link uses the app's own package name, so it follows the package the test runs
        // under.
        assertEquals("market://details?id=" + app.getPackageName(), rate.getDataString());

        menu(activity).performIdentifierAction(R.id.menu_share, 0);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share goes through a chooser; the ACTION_SEND intent to check is the EXTRA_INTENT inside
        // it.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The text is "Share", a blank line, then "Get the app: " followed by the store URL for
        // this package.
        assertEquals("Share\n\nGet the app: https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));

        menu(activity).performIdentifierAction(R.id.menu_settings, 0);
        assertEquals(SettingsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        menu(activity).performIdentifierAction(R.id.menu_feedback, 0);
        assertEquals(FeedbackActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // None of these four items finishes the dashboard, unlike the language items.
        assertFalse(activity.isFinishing());
    }
}

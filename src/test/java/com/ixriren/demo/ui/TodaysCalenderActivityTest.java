/*
 * Checks the calendar screen: each of its three tabs loads an image named by a date key plus a
 * language suffix ("-h", "-e", "-t"). A date picked in the dialog becomes the toolbar subtitle and
 * replaces the key in later loads. ImageScreensSupport records requested URLs and serves a colour
 * per file name, so a shared PNG's centre pixel shows which tab's image was sent.
 */
package com.ixriren.demo.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixriren.brahmakumaris.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.adapters.CalendarPagerAdapter;
import app.util.ToastHelper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TodaysCalenderActivityTest {
    private static final String HINDI = "https://www.babamurli.com/01.%20Daily%20Murli/01.%20Hindi/25.%20Today%20Calendar/";
    private static final String ENGLISH = "https://www.babamurli.com/01.%20Daily%20Murli/02.%20English/25.%20Today%20Calendar/";
    private static final String TELUGU = "https://www.babamurli.com/01.%20Daily%20Murli/04.%20Telugu/25.%20Today%20Calendar/";
    /**
     * The key has the "dd.MM.yy" form, as the "05.03.24" subtitle for a picked 5 March 2024 shows.
     */
    private final String today = ToastHelper.getTodayKey();
    private ImageScreensSupport images;

    @Before
    public void setUp() {
        images = ImageScreensSupport.setUp();
    }

    @After
    public void tearDown() {
        ImageScreensSupport.tearDown();
    }

    @Test
    public void eachTabLoadsItsImageForTheDateThePickerSets() {
        TodaysCalenderActivity activity = Robolectric.buildActivity(TodaysCalenderActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(activity.getString(R.string.today_calender), ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(3, tabs.getTabCount());
        assertEquals(activity.getString(R.string.hindi_murli), tabs.getTabAt(0).getText().toString());
        assertEquals(activity.getString(R.string.english_murli), tabs.getTabAt(1).getText().toString());
        assertEquals("Telugu", tabs.getTabAt(2).getText().toString());
        assertEquals(today, ((Toolbar) activity.findViewById(R.id.toolbar)).getSubtitle().toString());
        // The Hindi and English pages load at start, because the ViewPager also creates the page
        // next to the current one; Telugu loads only after its tab is selected.
        ImageScreensSupport.idleUntil(() -> images.urls.contains(HINDI + today + "-h.jpg") && images.urls.contains(ENGLISH + today + "-e.jpg"));
        tabs.getTabAt(2).select();
        ImageScreensSupport.idleUntil(() -> images.urls.contains(TELUGU + today + "-t.jpg"));

        activity.findViewById(R.id.imageViewCalender).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, so 2 means March and the subtitle becomes "05.03.24".
        picker.updateDate(2024, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("05.03.24", ((Toolbar) activity.findViewById(R.id.toolbar)).getSubtitle().toString());
        // After the pick, the current Telugu page and the English page next to it reload; Hindi
        // reloads only once its tab is selected again.
        ImageScreensSupport.idleUntil(() -> images.urls.contains(TELUGU + "05.03.24-t.jpg") && images.urls.contains(ENGLISH + "05.03.24-e.jpg"));
        tabs.getTabAt(0).select();
        ImageScreensSupport.idleUntil(() -> images.urls.contains(HINDI + "05.03.24-h.jpg"));
    }

    @Test
    public void shareSendsTheCurrentTabsImage() throws Exception {
        // A different colour per tab makes the shared image's centre pixel identify which tab was
        // shared.
        images.answers.put(today + "-h.jpg", Color.RED);
        images.answers.put(today + "-e.jpg", Color.GREEN);
        images.answers.put(today + "-t.jpg", Color.BLUE);
        TodaysCalenderActivity activity = Robolectric.buildActivity(TodaysCalenderActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        ViewPager pager = activity.findViewById(R.id.container);
        CalendarPagerAdapter adapter = (CalendarPagerAdapter) pager.getAdapter();
        // Returns null while the current fragment or its view is not ready, so the wait keeps
        // polling until the image view exists and shows its image.
        ImageScreensSupport.idleUntilShown(() -> adapter.getCurrentFragment() == null || adapter.getCurrentFragment().getView() == null
                ? null : adapter.getCurrentFragment().getView().findViewById(R.id.imageviewTab));
        assertEquals(1, pager.getCurrentItem());

        activity.findViewById(R.id.fab).performClick();
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        // Green is the English answer, which matches tab 1, the one selected.
        assertEquals(Color.GREEN, ImageScreensSupport.centrePixelOfShared(share));
    }
}

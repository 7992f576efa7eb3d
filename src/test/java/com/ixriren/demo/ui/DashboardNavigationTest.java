/*
 * Taps each of the fifteen dashboard tiles in order. For each one it checks the label, the screen
 * opened and that the manifest resolves the intent; it then taps the first slide to reach
 * AboutActivity. The recorded intents are reused to build HistoryActivity, AboutActivity,
 * SevendayCourseTabActivity and QuoteActivity and check their titles and text. The last two are
 * checked in English and then Hindi, through ContextLocaleWrapper.
 */
package com.ixriren.demo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.util.ContextLocaleWrapper;
import server.BackendServer;

/** Dashboard navigation: each tile opens its screen, a slide opens AboutActivity; History and About show their text. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class DashboardNavigationTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void tilesAndSlidesOpenTheirScreens() {
        // labels and screens are parallel arrays in tile order. Later code relies on index 0 being
        // the course, 8 the quotes and 13 History, when it reads back from opened.
        int[] labels = {R.string._7_day_s_course, R.string.murli, R.string.taffic_control, R.string.meditation,
                R.string.todays_moti, R.string.today_calender, R.string.string_poem, R.string.magazines, R.string.quotes,
                R.string.songs, R.string.video, R.string.gallery, R.string.string_quiz, R.string.bk_history, R.string.center_lacator};
        Class<?>[] screens = {SevendayCourseTabActivity.class, MurliListActivity.class, TrafficControlActivity.class,
                MeditationActivity.class, TodaysMotiActivity.class, TodaysCalenderActivity.class, PoemActivity.class,
                MagazinesCategoryActivity.class, QuoteActivity.class, SongsCategoryActivity.class, VideoCategoryActivity.class,
                GallaryAndStickersActivity.class, QuizActivity.class, HistoryActivity.class, CenterLocatorActivity.class};
        Application app = RuntimeEnvironment.getApplication();
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        Intent[] opened = new Intent[screens.length];
        for (int i = 0; i < screens.length; i++) {
            // findViewHolderForAdapterPosition returns null for a position with no bound view, so
            // all fifteen tiles have to be laid out on the screen size set by @Config.
            View tile = grid.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(app.getString(labels[i]), ((TextView) tile.findViewById(R.id.name)).getText().toString());
            tile.performClick();
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // getNextStartedActivity records any intent; a non-null resolveActivity also proves
            // the screen is declared in the manifest.
            assertNotNull(app.getPackageManager().resolveActivity(next, 0));
            opened[i] = next;
        }

        ViewPager slider = activity.findViewById(R.id.viewPager);
        slider.getChildAt(0).performClick();
        Intent about = shadowOf(app).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());

        // History is built from the exact intent its tile sent, so any extras the tile adds reach
        // the screen.
        showsItsText(Robolectric.buildActivity(HistoryActivity.class, opened[13]).setup().get(), R.string.bk_history);
        showsItsText(Robolectric.buildActivity(AboutActivity.class, about).setup().get(), R.string.app_name);

        // The seven-day course and the quotes show their own titles, not the app's name, also in Hindi.
        for (String language : new String[]{"en", "hi"}) {
            // The locale is set on the application before each pair of screens is built, so both
            // read their titles in that language.
            ContextLocaleWrapper.setLocale(app, language);
            showsTitle(Robolectric.buildActivity(SevendayCourseTabActivity.class, opened[0]).setup().get(), language.equals("en") ? "7 Day Course" : "7 दिन का कोर्स");
            showsTitle(Robolectric.buildActivity(QuoteActivity.class, opened[8]).setup().get(), language.equals("en") ? "Quotes" : "सुविचार");
        }
    }

    private static void showsTitle(AppCompatActivity screen, String title) {
        // Idling lets work the screen posts during setup run before the title is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(title, ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString());
    }

    /** History and About are plain pages: their title, and their text as the page's first view. */
    private static void showsItsText(AppCompatActivity screen, int title) {
        assertEquals(screen.getString(title), screen.getSupportActionBar().getTitle());
        // The first child of android.R.id.content is the inflated page, and the page's first child
        // must be a TextView. Reordering the layout makes this cast fail.
        ViewGroup page = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(((TextView) page.getChildAt(0)).getText().length() > 0);
    }
}

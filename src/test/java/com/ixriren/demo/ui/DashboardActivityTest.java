/*
 * Starts the dashboard as the launcher would and checks its title, a 15-tile grid in three
 * columns, the hidden ad view and a three-page slider. The slider's timer advances both the pager
 * and its CircleIndicator. A second test restarts the screen in Hindi through the menu and checks
 * that the slider still moves one page per tick. Every dashboard is built through start, which
 * records its controller so tearDown can destroy each one before stopping the backend.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.MainApplication;
import com.ixriren.demo.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;
import server.BackendServer;

/**
 * The start job. The slider's Timer is never cancelled and its index is static, so dashboards
 * that other tests leave running would move it too: native graphics give this class a sandbox
 * (and class loader) of its own, with this one dashboard.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DashboardActivityTest {
    private BackendServer backend;
    /**
     * Holds the controllers of dashboards still alive; a test that destroys one itself must remove
     * it from this list so tearDown does not destroy it again.
     */
    private final List<ActivityController<DashboardActivity>> dashboards = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        for (ActivityController<DashboardActivity> dashboard : dashboards) dashboard.pause().stop().destroy();
        backend.stop();
    }

    private ActivityController<DashboardActivity> start(Intent intent) {
        ActivityController<DashboardActivity> dashboard = Robolectric.buildActivity(DashboardActivity.class, intent).setup();
        dashboards.add(dashboard);
        shadowOf(Looper.getMainLooper()).idle();
        return dashboard;
    }

    @Test
    public void launcherStartsDashboard() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MainApplication);
        // The application's static disk cache already exists before any screen starts.
        assertNotNull(MainApplication.diskCache);
        // The launch intent comes from the manifest, so this checks that the launcher entry opens
        // DashboardActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(DashboardActivity.class.getName(), launch.getComponent().getClassName());

        // The timestamp is taken before start, so the elapsed time below covers setup as well as
        // the ticks.
        long started = System.currentTimeMillis();
        DashboardActivity activity = start(launch).get();
        assertEquals(app.getString(R.string.app_name), activity.getSupportActionBar().getTitle());
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        assertEquals(15, grid.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());

        ViewPager slider = activity.findViewById(R.id.viewPager);
        CircleIndicator indicator = activity.findViewById(R.id.indicator);
        assertEquals(3, slider.getAdapter().getCount());
        assertEquals(3, indicator.getChildCount());
        // The first tick shows slide 0 again (post-increment); the next one moves on.
        TestSupport.idleUntil(() -> slider.getCurrentItem() == 1);
        // Reaching page 1 takes two ticks, and at least 2500 ms of wall-clock time must pass;
        // idleUntil therefore has to let real time run, not just drain queued tasks.
        assertTrue(System.currentTimeMillis() - started >= 2500);
        // mLastPosition is a private CircleIndicator field read by reflection; it is 1 only if the
        // indicator followed the pager to page 1.
        assertEquals(1, (int) ReflectionHelpers.getField(indicator, "mLastPosition"));
    }

    @Test
    public void aScreenRestartedInAnotherLanguageSlidesOnePageATime() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<DashboardActivity> first = start(new Intent(app, DashboardActivity.class));
        // Picking Hindi finishes this dashboard and starts a new one, which is then built from the
        // next started intent.
        shadowOf(first.get()).clickMenuItem(R.id.menu_lang_hindi);
        first.pause().stop().destroy();
        dashboards.remove(first);
        ViewPager slider = start(shadowOf(app).getNextStartedActivity()).get().findViewById(R.id.viewPager);

        // The array holds the starting page and the page after the first change, because the
        // lambdas can read array elements set after they were created.
        int[] seen = {slider.getCurrentItem(), -1};
        TestSupport.idleUntil(() -> slider.getCurrentItem() != seen[0]);
        seen[1] = slider.getCurrentItem();
        TestSupport.idleUntil(() -> slider.getCurrentItem() != seen[1]);
        // After a second change the page must be exactly one past the previous one, modulo three
        // slides: if seen[1] is 2, the result must be 0. A jump of two pages per tick fails this
        // check.
        assertEquals((seen[1] + 1) % 3, slider.getCurrentItem());
    }
}

/*
 * Runs the magazine category grid, the issue date list and the detail screen against a local
 * backend started for each test, following every click through the next started activity. A
 * recording Picasso is installed so cover images are not fetched, and FileProvider roots are reset
 * because each test has its own data folder. The first test registers the device so its list flags
 * are stored, stops the backend to show that the grid is still built, and restarts the backend
 * before the date list loads. The second test covers opening offline, an issue list with no
 * entries and a list request that fails.
 */
package com.ixriren.demo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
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

import java.io.File;
import java.util.Arrays;

import app.util.NotificationPrefs;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MagazinesCategoryActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer backend;

    /**
     * Picasso is replaced before any activity is built, so covers go to the recording downloader
     * from the first load on.
     */
    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
        MediaTestSupport.recordPicasso();
        TestSupport.freshFileProviderRoots();
    }

    @After
    public void tearDown() {
        // backend holds the last server started, because the first test replaces it after
        // restarting.
        backend.stop();
    }

    /**
     * getChildAt counts laid-out children, so a row can only be read after the idle waits have
     * seen the rows appear.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * Fails unless the next started activity targets the expected screen class; the returned
     * intent carries the extras the next screen is built with.
     */
    private Intent next(Class<?> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Waits until three categories are laid out, matching the three names the backend lists.
     */
    private RecyclerView showCategories() {
        RecyclerView grid = Robolectric.buildActivity(MagazinesCategoryActivity.class).setup().get().findViewById(R.id.recyclerMagazines);
        TestSupport.idleUntil(() -> grid.getChildCount() == 3);
        return grid;
    }

    @Test
    public void categoryIssueDownloadShowAndShare() throws Exception {
        MediaTestSupport.registerDevice();
        showCategories();
        // Registering stores the get_list flags: the magazine category flag reads "0", the
        // category names are stored as Kids, Monthly, Youth, and no song list is stored.
        assertEquals("0", NotificationPrefs.loadListResponse(app).getResponse().getMagazinecategory());
        assertEquals(Arrays.asList("Kids", "Monthly", "Youth"), NotificationPrefs.getMagazineListData(app).getNames());
        assertNull(NotificationPrefs.getSongListData(app));

        // get_list says unchanged: the grid comes from the magazines' own cache, with the server gone.
        backend.stop();
        RecyclerView grid = showCategories();
        // Child 1 is the middle name, Monthly, so the date list that opens is titled Monthly.
        grid.getChildAt(1).performClick();
        // The backend is restarted before the date list is built, so its load has a server to
        // reach.
        backend = TestSupport.startBackend();
        MagazineDateListActivity dates = Robolectric.buildActivity(MagazineDateListActivity.class, next(MagazineDateListActivity.class)).setup().get();
        assertEquals("Monthly", dates.getSupportActionBar().getTitle());
        RecyclerView issues = dates.findViewById(R.id.recyclerMagazines);
        TestSupport.idleUntil(() -> issues.getChildCount() == 3);
        assertEquals("January", text(issues, 0, R.id.SongName));
        assertEquals("November", text(issues, 2, R.id.SongName));

        // Child 2 is the third issue, November; opening its detail enqueues request 0 for that
        // issue's PDF under the Monthly category.
        issues.getChildAt(2).performClick();
        MagazineDetailActivity detail = Robolectric.buildActivity(MagazineDetailActivity.class, next(MagazineDetailActivity.class)).setup().get();
        assertEquals("November", detail.getSupportActionBar().getTitle());
        DownloadManager.Request request = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(0);
        assertEquals("https://mag.example/sample_library/magazine/Monthly/92_November.pdf", shadowOf(request).getUri().toString());
        // Creating the file at the request's destination and broadcasting ACTION_DOWNLOAD_COMPLETE
        // makes the screen show it; the main looper must be idled so the receiver runs before the
        // path is checked.
        File pdf = new File(shadowOf(request).getDestination().getPath());
        pdf.getParentFile().mkdirs();
        assertTrue(pdf.createNewFile());
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(pdf.getAbsolutePath(), ((TextView) detail.findViewById(R.id.pdfView)).getText().toString());

        // Sharing sends the PDF as a content URI from the package-name provider authority, which
        // the expected value rebuilds with FileProvider for the same file.
        shadowOf(detail).clickMenuItem(R.id.menu_share);
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/pdf", share.getType());
        assertEquals(FileProvider.getUriForFile(app, app.getPackageName() + ".provider", pdf), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void offlineEmptyAndFailedListsShowWhatTheScreensShow() {
        // While offline, the built categories screen keeps its parent layout visible; online is
        // restored at once, so only the later backend stop makes the retry fail.
        TestSupport.setOnline(false);
        MagazinesCategoryActivity categories = Robolectric.buildActivity(MagazinesCategoryActivity.class).setup().get();
        assertEquals(View.VISIBLE, categories.findViewById(R.id.parentLayout).getVisibility());
        TestSupport.setOnline(true);

        // An issue list for a name with no issues still gets an adapter once its load finishes,
        // and that adapter holds zero items.
        Intent empty = new Intent(app, MagazineDateListActivity.class).putExtra("magazineNameWith_", "Old_Issues");
        RecyclerView none = Robolectric.buildActivity(MagazineDateListActivity.class, empty).setup().get().findViewById(R.id.recyclerMagazines);
        TestSupport.idleUntil(() -> none.getAdapter() != null);
        assertEquals(0, none.getAdapter().getItemCount());

        backend.stop();
        // With the backend stopped, the retry button's request fails: a no_data toast appears and
        // the progress bar ends INVISIBLE.
        categories.findViewById(R.id.turn_on_internet).performClick();
        TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.no_data), ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, categories.findViewById(R.id.progressBar).getVisibility());
    }
}

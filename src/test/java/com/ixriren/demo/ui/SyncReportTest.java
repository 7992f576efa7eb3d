/*
 * Checks that loading song categories reports the refresh back to the server, so the song flag in
 * the next list response drops from "1" to "0" while other flags stay as they were. The list
 * response is fetched by opening the dashboard and is read from stored preferences.
 */
package com.ixriren.demo.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.TestSupport;
import com.ixriren.demo.model.getapilist.GetListData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.NotificationPrefs;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SyncReportTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startBackend();
        TestSupport.setOnline(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private GetListData registerDevice() {
        // Clearing the stored response makes loadListResponse return null until the dashboard
        // saves a new one; otherwise the wait below could end at once on stale flags.
        app.getSharedPreferences("BK_PREF", 0).edit().remove("list_data").commit();
        Robolectric.buildActivity(DashboardActivity.class).setup();
        TestSupport.idleUntil(() -> NotificationPrefs.loadListResponse(app) != null);
        return NotificationPrefs.loadListResponse(app).getResponse();
    }

    @Test
    public void refreshedListIsReportedAndNoLongerFlagged() {
        // "1" means the song categories are flagged as changed before the screen loads them.
        assertEquals("1", registerDevice().getSongcategory());

        SongsCategoryActivity songs = Robolectric.buildActivity(SongsCategoryActivity.class).setup().get();
        RecyclerView grid = songs.findViewById(R.id.recycler);
        TestSupport.idleUntil(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Wait until the sync report has been answered.
        TestSupport.idleUntilCallsAnswered();

        GetListData flags = registerDevice();
        // Only the song flag is cleared; the magazine flag, still "1", shows that the report
        // targets the one list that was refreshed.
        assertEquals("0", flags.getSongcategory());
        assertEquals("1", flags.getMagazinecategory());
    }
}

/*
 * Checks the song category grid: it loads from the local backend, is then served from a cached
 * list when the server reports no change, and a row tap opens the song list for that category.
 * Picasso image loads are recorded so the test can wait for a category image URL. The stored list
 * response exposes a songcategory flag that shows whether a refresh is still pending.
 */
package com.ixriren.demo.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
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

import java.util.List;

import app.util.NotificationPrefs;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SongsCategoryActivityTest {
    private BackendServer backend;
    private List<String> images;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
        // Keeps every image URL requested during the test, so the test can wait until a given
        // category image has been asked for.
        images = MediaTestSupport.recordPicasso();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static RecyclerView showCategories() {
        SongsCategoryActivity activity = Robolectric.buildActivity(SongsCategoryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        // Both the adapter and two laid-out rows are awaited, because a row can only be read or
        // clicked once it exists.
        TestSupport.idleUntil(() -> list.getAdapter() != null && list.getChildCount() == 2);
        return list;
    }

    @Test
    public void categoriesComeFromTheServerThenFromTheirCacheAndOpenTheirSongs() throws Exception {
        // Registering the device first stores a list response, which the flag assertion below
        // reads.
        MediaTestSupport.registerDevice();
        RecyclerView list = showCategories();
        assertEquals("Bhajans", ((TextView) list.getChildAt(0).findViewById(R.id.catogaryName)).getText().toString());
        TestSupport.idleUntil(() -> images.contains("https://media.example/app/songs/Bhajans/placeholder.png"));
        // "0" means the song category refresh has been reported, so the next load can use the
        // cache.
        assertEquals("0", NotificationPrefs.loadListResponse(RuntimeEnvironment.getApplication()).getResponse().getSongcategory());

        // get_list now says unchanged: the categories come from the cache, with the server gone.
        backend.stop();
        list = showCategories();
        // The second row is "Meditation Music", and its name travels in the SongCategoryName
        // extra.
        list.getChildAt(1).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SongListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Meditation Music", next.getStringExtra("SongCategoryName"));
    }

    @Test
    public void offlineShowsTheRetryPanelAndAFailedCallAToastWithoutTheSpinner() {
        TestSupport.setOnline(false);
        SongsCategoryActivity activity = Robolectric.buildActivity(SongsCategoryActivity.class).setup().get();
        // Offline, the retry panel is shown and the server is not contacted.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.parentLayout).getVisibility());

        TestSupport.setOnline(true);
        backend.stop();
        // Retrying once back online but with the backend down must end in the no_data toast, with
        // the spinner hidden again rather than left running.
        activity.findViewById(R.id.turn_on_internet).performClick();
        TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.no_data), ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
    }
}

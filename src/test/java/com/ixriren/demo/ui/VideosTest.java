/*
 * Robolectric tests for the video category, video list and video player screens. Data comes from
 * RealtimeDatabaseTestSupport: push seeds a path, clear empties it before each test, and idle,
 * imported from the same class, is called before rows are read. List thumbnails come from frames
 * registered on ShadowMediaMetadataRetriever by URL. A URL with no registered frame must end up
 * with the gray placeholder. Player tests read the activity's private player and data source
 * fields by reflection.
 */
package com.ixriren.demo.ui;

import static com.ixriren.demo.ui.RealtimeDatabaseTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.gson.Gson;
import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.MainApplication;
import com.ixriren.demo.TestSupport;
import com.ixriren.demo.holder.VideoListHolder;
import com.ixriren.demo.model.VideoListModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VideosTest {
    // Local addresses on a closed port: the player is only checked, never fed from outside.
    private static final String FIRST_URL = "http://127.0.0.1:9/videos/first.mp4";
    /**
     * This URL has no registered frame in any test, so its row always expects the placeholder.
     */
    private static final String SECOND_URL = "http://127.0.0.1:9/videos/second.mp4";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void clearDatabase() {
        RealtimeDatabaseTestSupport.clear();
    }

    /**
     * Builds a video entry with url and title keys. The entry is either pushed to the database or
     * turned into a VideoListModel through Gson.
     */
    private static Map<String, String> video(String url, String title) {
        Map<String, String> video = new HashMap<>();
        video.put("url", url);
        video.put("title", title);
        return video;
    }

    @Test
    public void categoryOpensListForLowerCasedKey() {
        RealtimeDatabaseTestSupport.push("videos/categories", Collections.singletonMap("name", "Peace Songs"));
        VideoCategoryActivity activity = Robolectric.buildActivity(VideoCategoryActivity.class).setup().get();
        idle();
        RecyclerView grid = activity.findViewById(R.id.recylerVideo);
        // The pushed category's name appears in the first grid cell.
        assertEquals("Peace Songs", ((TextView) grid.getChildAt(0).findViewById(R.id.nameCategory)).getText().toString());

        grid.getChildAt(0).performClick();
        Intent list = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), list.getComponent().getClassName());
        // The key passed on is the lowercased name with its space replaced: "Peace Songs" becomes
        // "peace_songs", the same path the list test pushes under. The unchanged name is passed
        // separately for the title.
        assertEquals("peace_songs", list.getStringExtra("videoCategorynameLowercase"));
        assertEquals("Peace Songs", list.getStringExtra("videoCategoryname"));
    }

    @Test
    public void listShowsFirstFramesOrPlaceholderAndOpensVideo() {
        RealtimeDatabaseTestSupport.push("videos/peace_songs", video(FIRST_URL, "First"));
        RealtimeDatabaseTestSupport.push("videos/peace_songs", video(SECOND_URL, "Second"));
        // A 16 by 9 red frame is registered for FIRST_URL at time 1. The thumbnail check tests
        // pixel (0, 0) for red to know that this frame was shown.
        Bitmap frame = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.RED);
        ShadowMediaMetadataRetriever.addFrame(FIRST_URL, new HashMap<>(), 1, frame);
        // These are the same extras that a category tap produces.
        Intent intent = new Intent(app, VideoListActivity.class)
                .putExtra("videoCategorynameLowercase", "peace_songs").putExtra("videoCategoryname", "Peace Songs");
        VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
        idle();
        // The action bar title comes from the display name extra, not from the key.
        assertEquals("Peace Songs", activity.getSupportActionBar().getTitle());
        RecyclerView list = activity.findViewById(R.id.videoListRecycler);
        assertEquals("First", ((TextView) list.getChildAt(0).findViewById(R.id.link_text)).getText().toString());
        // Each bind starts a thumbnail task; the rows settle once the last ones have run.
        TestSupport.idleUntil(() -> {
            Drawable first = ((ImageView) list.getChildAt(0).findViewById(R.id.videoview)).getDrawable();
            Drawable second = ((ImageView) list.getChildAt(1).findViewById(R.id.videoview)).getDrawable();
            return first instanceof BitmapDrawable && ((BitmapDrawable) first).getBitmap().getPixel(0, 0) == Color.RED
                    && second != null && shadowOf(second).getCreatedFromResId() == R.drawable.ic_placeholder_gray;
        });

        // Tapping a row opens the player with that video's URL and title.
        list.getChildAt(0).performClick();
        Intent video = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(FIRST_URL, video.getStringExtra("urlVideoPath"));
        assertEquals("First", video.getStringExtra("urlVideoName"));
    }

    @Test
    public void reusedRowKeepsTheThumbnailOfItsNewVideo() {
        // Thumbnail tasks are collected instead of run, so the test controls their order: index 0
        // belongs to the first bind and index 1 to the second.
        List<Runnable> loads = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        Bitmap frame = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
        ShadowMediaMetadataRetriever.addFrame(FIRST_URL, new HashMap<>(), 1, frame);
        // The holder is built straight from the inflated row layout, with no RecyclerView around
        // it.
        VideoListHolder row = new VideoListHolder(LayoutInflater.from(app).inflate(R.layout.row_video_list, null));
        Gson gson = new Gson();
        // Each model is read through a Gson round trip of the same map, as stored data would be.
        row.bindTo(gson.fromJson(gson.toJson(video(FIRST_URL, "First")), VideoListModel.class));
        // Scrolled: the row shows the second video before the first one's frame is read.
        row.bindTo(gson.fromJson(gson.toJson(video(SECOND_URL, "Second")), VideoListModel.class));
        // The second video's task finishes before the first, older task. The row must still show
        // the second video's placeholder, so the first task's late frame is not applied.
        loads.get(1).run();
        loads.get(0).run();
        idle();
        Drawable thumbnail = ((ImageView) row.itemView.findViewById(R.id.videoview)).getDrawable();
        assertEquals(R.drawable.ic_placeholder_gray, shadowOf(thumbnail).getCreatedFromResId());
    }

    @Test
    public void entryWithoutUrlOpensAnEmptyPlayerThatLeavingReleases() {
        // A null URL extra stands for an entry without a link.
        Intent intent = new Intent(app, VideoViewActivity.class).putExtra("urlVideoPath", (String) null).putExtra("urlVideoName", "No link");
        ActivityController<VideoViewActivity> controller = Robolectric.buildActivity(VideoViewActivity.class, intent).setup();
        ExoPlayer player = ReflectionHelpers.getField(controller.get(), "player");
        // No media item is set. MediaTestSupport.released then confirms that destroying the screen
        // released the player.
        assertNull(player.getCurrentMediaItem());
        controller.pause().stop().destroy();
        assertTrue(MediaTestSupport.released(player));
    }

    @Test
    public void playerGetsUrlThroughDiskCacheOnlyWhenOnline() {
        Intent intent = new Intent(app, VideoViewActivity.class).putExtra("urlVideoPath", FIRST_URL).putExtra("urlVideoName", "First");
        VideoViewActivity activity = Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();
        ExoPlayer player = ReflectionHelpers.getField(activity, "player");
        // The media item's URI is the passed URL. Its data source factory must hold the very same
        // MainApplication.diskCache instance.
        assertEquals(FIRST_URL, player.getCurrentMediaItem().localConfiguration.uri.toString());
        CacheDataSource.Factory factory = ReflectionHelpers.getField(activity, "dataSourceFactory");
        assertSame(MainApplication.diskCache, factory.getCache());
        assertEquals("First", activity.getSupportActionBar().getTitle());

        TestSupport.setOnline(false);
        // Offline, the screen shows the new-data toast and sets no media item, even though the URL
        // is the same.
        VideoViewActivity offline = Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();
        assertEquals(app.getString(R.string.internet_connection_for_new_data), ShadowToast.getTextOfLatestToast());
        assertNull(((ExoPlayer) ReflectionHelpers.getField(offline, "player")).getCurrentMediaItem());
    }
}

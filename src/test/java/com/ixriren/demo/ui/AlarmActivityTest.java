/*
 * Tests the song alarm screen under Robolectric. AlarmActivity is built from the extras the alarm
 * passes, and the test checks that the name and time reach their text views and that the ExoPlayer
 * in the private player field holds the given URL and is set to play. It then taps Stop and drives
 * the lifecycle through to destroy. tearDown calls SongAlarmTestSupport.restore after each test,
 * and JUnit runs it whether or not the test failed.
 */
package com.ixriren.demo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.SongAlarmTestSupport;
import com.ixriren.demo.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AlarmActivityTest {

    @After
    public void tearDown() {
        SongAlarmTestSupport.restore();
    }

    @Test
    public void playsTheSongItIsGivenUntilStop() {
        TestSupport.blockOutsideHosts();
        String url = "https://files.example/app/trafficcontrol/Hindi/2_h_Shiv Ki Yaad.ogg";
        // The extras the song alarm starts the screen with.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlarmActivity.class)
                .putExtra("SongUrl", url).putExtra("SongName", "Shiv Ki Yaad").putExtra("SongTime", "04:00").putExtra("TypeSong", 1);
        ActivityController<AlarmActivity> controller = Robolectric.buildActivity(AlarmActivity.class, intent).setup();
        AlarmActivity activity = controller.get();
        assertEquals("Shiv Ki Yaad", ((TextView) activity.findViewById(R.id.songName)).getText().toString());
        assertEquals("04:00", ((TextView) activity.findViewById(R.id.songTime)).getText().toString());
        // The player is read by reflection from the private field named player, so renaming that
        // field breaks this line at run time, not at compile time.
        ExoPlayer player = ReflectionHelpers.getField(activity, "player");
        // The URI string must match the input exactly, including the space in the file name.
        assertEquals(url, player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(player.getPlayWhenReady());

        activity.findViewById(R.id.btnStop).performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        // This check comes after destroy, so it passes whether the player is stopped on the click
        // or in a later lifecycle callback.
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
    }
}

package com.ixriren.demo.ui;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.ixriren.brahmakumaris.R;

import app.util.ContextLocaleWrapper;

/**
 * Opened by TrafficControlAlarmReceiver and MyFirebaseMessagingService when a traffic-control song
 * is due. Shows the song's name and time and plays "SongUrl" until Stop closes the screen.
 */
public class AlarmActivity extends AppCompatActivity {

    private ExoPlayer player;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(ContextLocaleWrapper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm);
        getSupportActionBar().setTitle(getString(R.string.taffic_control));
        ((TextView) findViewById(R.id.songName)).setText(getIntent().getStringExtra("SongName"));
        ((TextView) findViewById(R.id.songTime)).setText(getIntent().getStringExtra("SongTime"));

        player = new ExoPlayer.Builder(this).build();
        String songUrl = getIntent().getStringExtra("SongUrl");
        if (songUrl != null) {
            player.setMediaItem(MediaItem.fromUri(songUrl));
            player.prepare();
            player.play();
        }
        findViewById(R.id.btnStop).setOnClickListener(v -> finish());
    }

    @Override
    protected void onDestroy() {
        // Playback lasts as long as the screen: closing it, by Stop or Back, ends the song.
        player.release();
        super.onDestroy();
    }
}

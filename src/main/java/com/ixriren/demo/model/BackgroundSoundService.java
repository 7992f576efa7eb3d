/*
 * Android service that plays a looping sound while a client is bound. onBind reads the sound URI
 * from the "playMusic" extra, starts a MediaPlayer on it and returns no binder, and onDestroy
 * releases the player. If the service is started without binding, it plays nothing, because
 * onStartCommand only returns START_NOT_STICKY.
 */
package com.ixriren.demo.model;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

@SuppressLint("Registered")
public class BackgroundSoundService extends Service {
    private static final String TAG = "BackgroundSoundService";
    private MediaPlayer player;
    private Context mContext;

    public BackgroundSoundService() {
        mContext = this;

    }

    /**
     * mContext is the given context here; the system's no-arg constructor sets the service itself.
     */
    public BackgroundSoundService(Context applicationContext) {
        mContext = applicationContext;

    }

    @Override
    public IBinder onBind(Intent intent) {
        Toast.makeText(mContext, "Service started...", Toast.LENGTH_SHORT).show();
        // A binding intent without "playMusic" passes null to Uri.parse, so callers must always
        // supply this extra.
        String sound = intent.getStringExtra("playMusic");
        // A second binding replaces the player, so the first one is released.
        if (player != null) player.release();
        player = MediaPlayer.create(mContext, Uri.parse(sound));
        player.setLooping(true); // Set looping
        player.setVolume(100, 100);
        player.start();
        // Returning null means bindService callers get no interface to call; the service only
        // hosts playback.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            intent.getExtras();
        }
        // With START_NOT_STICKY, the system does not recreate the service after killing its
        // process.
        return START_NOT_STICKY;

    }

    @Override
    public void onCreate() {

        super.onCreate();
    }
    @Override
    public void onDestroy() {
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        Log.i(TAG, "onLowMemory()");
    }
}

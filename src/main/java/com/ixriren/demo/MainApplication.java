/*
 * Sets up app-wide services when the process starts. It wraps the base context with the device's
 * default language, turns on Firebase Realtime Database offline persistence, and initializes
 * Firebase and Mobile Ads. It also builds one shared ExoPlayer disk cache that is reachable
 * through static fields. Those fields stay null until onCreate has run.
 */
package com.ixriren.demo;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.FirebaseDatabase;

import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;

import java.util.Locale;

import app.util.ContextLocaleWrapper;

import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import com.google.firebase.FirebaseApp;

public class MainApplication extends Application {

    /**
     * Held only so the analytics instance is created at startup.
     */
    private FirebaseAnalytics analytics;
    /**
     * 90 MiB: 90 * 1024 * 1024 = 94,371,840 bytes.
     */
    public static Long CACHE_SIZE_BYTES = 90L * 1024 * 1024;
    /**
     * Static and assigned in onCreate, so code that reads these fields before the application is
     * created sees null.
     */
    public static LeastRecentlyUsedCacheEvictor cacheEvictor;
    public static SimpleCache diskCache;
    public static StandaloneDatabaseProvider databaseProvider;

    @Override
    protected void attachBaseContext(Context base) {
        // Runs before onCreate, so every component of the app gets the locale-wrapped context.
        super.attachBaseContext(ContextLocaleWrapper.wrap(base, Locale.getDefault().getLanguage()));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Persistence must be enabled before any other use of the FirebaseDatabase instance, which
        // is why this call comes first.
        FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        FirebaseApp.initializeApp(this);
        MobileAds.initialize(this);
        // cacheEvictor and databaseProvider must exist before SimpleCache is built from them.
        cacheEvictor = new LeastRecentlyUsedCacheEvictor(CACHE_SIZE_BYTES);
        databaseProvider = new StandaloneDatabaseProvider(this);
        // Stored in the app's cache directory; least-recently-used entries are evicted once the
        // total exceeds CACHE_SIZE_BYTES. A single static instance keeps one cache owner for the
        // folder.
        diskCache = new SimpleCache(this.getCacheDir(), cacheEvictor, databaseProvider);
        analytics = FirebaseAnalytics.getInstance(this);

    }
}

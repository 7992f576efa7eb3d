package com.ixriren.demo;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.FirebaseDatabase;

import storage.CacheStore;

import java.util.Locale;

import app.util.ContextLocaleWrapper;

import cache.CacheSizeLimit;
import cache.FileCache;

import startup.LibraryInitializer;

public class MainApplication extends Application {

    private FirebaseAnalytics analytics;
    /**
     * 90 MiB: 90 * 1024 * 1024 = 94,371,840 bytes. This fits in an int before the cast to long.
     */
    public static Long CACHE_SIZE_BYTES = (long) (90 * 1024 * 1024);
    public static CacheSizeLimit cacheLimit;
    public static FileCache diskCache;
    public static CacheStore cacheStore;

    @Override
    protected void attachBaseContext(Context base) {
        // The base context is wrapped with the device's default language before the application
        // uses it.
        super.attachBaseContext(ContextLocaleWrapper.wrap(base, Locale.getDefault().getLanguage()));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseDatabase.c().i(true);
        LibraryInitializer.initialize(this);
        MobileAds.a(this);
        // cacheLimit and cacheStore must exist before FileCache is built from them.
        cacheLimit = new CacheSizeLimit(CACHE_SIZE_BYTES);
        cacheStore = new CacheStore(this);
        diskCache = new FileCache(this.getCacheDir(), cacheLimit, cacheStore);
        analytics = FirebaseAnalytics.getInstance(this);

    }
}

package com.ixriren.demo;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Test support for the alarm, push and player tests: the local clock at a chosen time of day (the
 * code reads Calendar.getInstance()), and no outside host for the fixed media URLs the code opens.
 */
public final class SongAlarmTestSupport {
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private static TimeZone savedZone;
    private static ProxySelector savedSelector;

    /** Every URL the code opened through java.net during the test, none of them reached. */
    public static final List<String> openedUrls = new CopyOnWriteArrayList<>();

    /** Moves the default time zone so that the local time is now hh:mm (and a second). */
    public static void setLocalTime(int hour, int minute) {
        if (savedZone == null) savedZone = TimeZone.getDefault();
        long offset = ((hour * 60L + minute) * 60_000L + 1_000L - System.currentTimeMillis() % DAY) % DAY;
        if (offset > DAY / 2) offset -= DAY;
        if (offset <= -DAY / 2) offset += DAY;
        TimeZone.setDefault(new java.util.SimpleTimeZone((int) offset, "test"));
    }

    /** Outside hosts go to a closed local port (their URL is kept); 127.0.0.1 stays direct. */
    public static void blockOutsideHosts() {
        openedUrls.clear();
        savedSelector = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                if ("127.0.0.1".equals(uri.getHost())) return Collections.singletonList(Proxy.NO_PROXY);
                openedUrls.add(uri.toString());
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
    }

    /** Undoes both. */
    public static void restore() {
        if (savedZone != null) TimeZone.setDefault(savedZone);
        savedZone = null;
        if (savedSelector != null) ProxySelector.setDefault(savedSelector);
        savedSelector = null;
    }
}

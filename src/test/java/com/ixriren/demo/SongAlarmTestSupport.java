package com.ixriren.demo;

import java.util.TimeZone;

/**
 * Test support for the alarm, push and player tests: the local clock at a chosen time of day (the
 * code reads Calendar.getInstance()); restore() also lets outside hosts through again.
 */
public final class SongAlarmTestSupport {
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private static TimeZone savedZone;

    /** Moves the default time zone so that the local time is now hh:mm (and a second). */
    public static void setLocalTime(int hour, int minute) {
        if (savedZone == null) savedZone = TimeZone.getDefault();
        long offset = ((hour * 60L + minute) * 60_000L + 1_000L - System.currentTimeMillis() % DAY) % DAY;
        if (offset > DAY / 2) offset -= DAY;
        if (offset <= -DAY / 2) offset += DAY;
        TimeZone.setDefault(new java.util.SimpleTimeZone((int) offset, "test"));
    }

    /** Undoes the clock and TestSupport.blockOutsideHosts. */
    public static void restore() {
        if (savedZone != null) TimeZone.setDefault(savedZone);
        savedZone = null;
        TestSupport.allowOutsideHosts();
    }
}

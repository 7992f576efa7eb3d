/*
 * Checks the device registration the dashboard performs on start. With the local backend up, the
 * server echoes the posted token and ANDROID_ID, and NotificationPrefs ends up holding that list
 * response with token state 1. With the server stopped, a toast appears, nothing is stored and the
 * state stays 0; offline gives its own toast. setUp marks the device online and tearDown stops the
 * server.
 */
package com.ixriren.demo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.provider.Settings;

import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.TestSupport;
import com.ixriren.demo.model.getapilist.GetListResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.util.NotificationPrefs;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class DeviceRegistrationTest {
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

    @Test
    public void tokenRegistersTheDeviceAndStoresTheLists() {
        // A fixed ANDROID_ID lets the device id the server echoes be compared; Robolectric allows
        // tests to write Settings.Secure.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        Robolectric.buildActivity(DashboardActivity.class).setup();
        // Registration is asynchronous, so the test waits until a response is stored rather than
        // idling a fixed number of times.
        TestSupport.idleUntil(() -> NotificationPrefs.loadListResponse(app) != null);

        GetListResponse stored = NotificationPrefs.loadListResponse(app);
        assertEquals("success", stored.getResult());
        assertEquals("1", stored.getResponse().getSongcategory());
        assertEquals("1", stored.getResponse().getTrafficcontrollsonglist());
        // The server answers with what the dashboard posted: the token it got and the device id.
        assertFalse(NotificationPrefs.getFirebaseToken(app).isEmpty());
        assertEquals(NotificationPrefs.getFirebaseToken(app), stored.getResponse().getFirebasetoken());
        assertEquals("a1b2c3d4", stored.getResponse().getDevicetoken());
        assertEquals(1, NotificationPrefs.getTokenState(app));
    }

    @Test
    public void serverDownAndOfflineShowTheirToasts() {
        server.stop();
        Robolectric.buildActivity(DashboardActivity.class).setup();
        TestSupport.idleUntil(() -> app.getString(R.string.something_went_wrong).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(NotificationPrefs.loadListResponse(app));
        // A failed request stores nothing, so no stale list response is left behind.
        assertEquals(0, NotificationPrefs.getTokenState(app));

        TestSupport.setOnline(false);
        // A second dashboard in the same test, still with the server stopped; the no_internet
        // toast differs from the failure toast above.
        Robolectric.buildActivity(DashboardActivity.class).setup();
        TestSupport.idleUntil(() -> app.getString(R.string.no_internet).equals(ShadowToast.getTextOfLatestToast()));
    }
}

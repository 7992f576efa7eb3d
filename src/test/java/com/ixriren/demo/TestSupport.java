package com.ixriren.demo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.core.content.FileProvider;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import api.ApiClient;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import server.BackendServer;

/** Test support: the backend stand-in, the network state, and waiting on the main looper. */
public final class TestSupport {

    /** Starts the backend stand-in over stubs/data; ApiClient then calls it. */
    public static BackendServer startBackend() throws IOException {
        return BackendServer.start(new File("stubs/data"));
    }

    /** Runs the main looper until the condition holds (network replies arrive there), else fails. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("condition not met in 10 s");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until every ApiClient call in flight, such as a sync report, is answered. */
    public static void idleUntilCallsAnswered() {
        OkHttpClient http = (OkHttpClient) ((Retrofit) ReflectionHelpers.getStaticField(ApiClient.class, "retrofit")).callFactory();
        idleUntil(() -> http.dispatcher().runningCallsCount() == 0);
    }

    /** FileProvider keeps the folder roots of the first test that shared; each test has its own folders. */
    public static void freshFileProviderRoots() {
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /** Every URL the code opened through java.net since blockOutsideHosts, none of them reached. */
    public static final List<String> openedUrls = new CopyOnWriteArrayList<>();
    private static ProxySelector savedSelector;

    /** Outside hosts go to a closed local port (their URL is kept); 127.0.0.1 stays direct. */
    public static void blockOutsideHosts() {
        openedUrls.clear();
        if (savedSelector == null) savedSelector = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                if ("127.0.0.1".equals(uri.getHost())) return Collections.singletonList(Proxy.NO_PROXY);
                openedUrls.add(uri.toString());
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }

    public static void allowOutsideHosts() {
        if (savedSelector != null) ProxySelector.setDefault(savedSelector);
        savedSelector = null;
    }

    public static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }
}

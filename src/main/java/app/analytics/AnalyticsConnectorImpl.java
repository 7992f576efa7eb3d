/*
 * Analytics connector kept as one process-wide instance, created lazily in getInstance with
 * double-checked locking on the class. The instance wraps the object returned by t2_2.g(...).A().
 * When dataCollectionOptions.t() is true, a handler on the event bus passes each fa.b_2 event's
 * flag to that object's v, and the value of s() goes into the bundle as
 * "dataCollectionDefaultEnabled". Events and user properties reach the wrapped object only after
 * c_2 checks pass. Listener registrations are kept per origin in a concurrent map, so each origin
 * holds at most one.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.t2_2;
import com.google.firebase.analytics.connector.internal.c_2;

import fa.e_2;

import h8.h_2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import lb.d_2;

import c9.a_2;

public class AnalyticsConnectorImpl implements AnalyticsConnector {

    /**
     * Written only under the class lock and volatile, so the unlocked null check in getInstance
     * sees a fully built instance.
     */
    private static volatile AnalyticsConnector c;
    private final a_2 a;
    /**
     * Maps each origin to its registered listener; a ConcurrentHashMap lets registration and
     * lookups run from different threads.
     */
    final Map<String, Object> b;

    private AnalyticsConnectorImpl(a_2 proxy) {
        h_2.k(proxy);
        a = proxy;
        b = new ConcurrentHashMap();
    }

    public static AnalyticsConnector getInstance(e_2 dataCollectionOptions, Context context, d_2 eventBus) {
        h_2.k(dataCollectionOptions);
        h_2.k(context);
        h_2.k(eventBus);
        h_2.k(context.getApplicationContext());
        if (c == null) {
            synchronized (AnalyticsConnectorImpl.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from building two instances.
                if (c == null) {
                    // Sized for the one key it may hold.
                    Bundle bundle = new Bundle(1);
                    if (dataCollectionOptions.t()) {
                        // Forward data collection changes to the measurement SDK
                        eventBus.a(fa.b_2.class, Runnable::run, event -> {
                            boolean enabled = ((fa.b_2) event.a()).a;
                            // The handler locks on the class so it cannot run while getInstance is
                            // still assigning c.
                            synchronized (AnalyticsConnectorImpl.class) {
                                ((AnalyticsConnectorImpl) h_2.k(c)).a.v(enabled);
                            }
                        });
                        bundle.putBoolean("dataCollectionDefaultEnabled", dataCollectionOptions.s());
                    }
                    c = new AnalyticsConnectorImpl(t2_2.g(context, null, null, null, bundle).A());
                }
            }
        }
        return c;
    }

    /**
     * True only when origin is non-empty and already has a non-null listener in b. An empty origin
     * never counts as registered.
     */
    private final boolean f(String origin) {
        return (origin.isEmpty() || !b.containsKey(origin) || b.get(origin) == null) ? false : true;
    }

    @Override
    public void logEvent(String origin, String name, Bundle bundle) {
        // A null bundle is swapped for an empty one, so every check below and the final call
        // always get a bundle.
        if (bundle == null) {
            bundle = new Bundle();
        }
        // An event is logged only when all three c_2 checks accept it; any other event is dropped
        // without notice.
        if (c_2.g(origin)) {
            if (c_2.c(name, bundle)) {
                if (c_2.e(origin, name, bundle)) {
                    c_2.b(origin, name, bundle);
                    a.n(origin, name, bundle);
                }
            }
        }
    }

    @Override
    public AnalyticsConnector.a_3 b(String origin, AnalyticsConnector.b_2 analyticsListener) {
        Object listener;
        h_2.k(analyticsListener);
        // Registers a listener only for the "fiam" or "clx" origins, only when that origin passes
        // c_2.g and has none yet. It returns a new handle on success and null otherwise, including
        // for a repeat registration.
        if (c_2.g(origin) && !f(origin)) {
            a_2 appMeasurement = this.a;
            if ("fiam".equals(origin)) {
                listener = new com.google.firebase.analytics.connector.internal.b_2(appMeasurement, analyticsListener);
            } else if ("clx".equals(origin)) {
                listener = new com.google.firebase.analytics.connector.internal.d_2(appMeasurement, analyticsListener);
            } else {
                listener = null;
            }
            if (listener != null) {
                b.put(origin, listener);
                // The returned handle is an empty anonymous object that keeps no reference to the
                // stored listener.
                return new AnalyticsConnector.a_3() {};
            }
        }
        return null;
    }

    @Override
    public void setUserProperty(String origin, String name, Object value) {
        // The property is dropped without notice when either check fails.
        if (c_2.g(origin) && c_2.d(origin, name)) {
            a.u(origin, name, value);
        }
    }
}

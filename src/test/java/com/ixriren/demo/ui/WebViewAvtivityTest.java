/*
 * Tests the web-page screen under Robolectric. Each test launches WebViewAvtivity through start()
 * with the url and title extras, then drives the WebView, its WebViewClient, the pull-to-refresh
 * layout or the back key, and checks what the shadows recorded. Connectivity is switched with
 * TestSupport.setOnline before launch when a test needs the offline path.
 */
package com.ixriren.demo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WebViewAvtivityTest {
    /**
     * The url extra every launch carries; LINKED is a second page that the tests reach from it.
     */
    private static final String PAGE = "https://pages.example/privacy";
    private static final String LINKED = "https://pages.example/terms";

    private WebViewAvtivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewAvtivity.class)
                .putExtra("url", PAGE).putExtra("title", "Privacy policy");
        // setup() takes the activity through create, start and resume, so by the time start()
        // returns, the page load or the offline message has already happened.
        return Robolectric.buildActivity(WebViewAvtivity.class, intent).setup().get();
    }

    @Test
    public void loadsTheUrlExtraUnderTheTitleExtra() {
        WebViewAvtivity activity = start();
        WebView webView = activity.findViewById(R.id.webView1);
        assertEquals("Privacy policy", activity.getSupportActionBar().getTitle());
        // ShadowWebView records the last url passed to loadUrl, so this shows that the extra was
        // loaded unchanged.
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertEquals(View.VISIBLE, webView.getVisibility());
    }

    @Test
    public void offlineShowsTheNoInternetTextInsteadOfThePage() {
        // This must be set before start(), because the online check runs while the activity is
        // being set up.
        TestSupport.setOnline(false);
        WebViewAvtivity activity = start();
        WebView webView = activity.findViewById(R.id.webView1);
        // A null value means loadUrl was never called on the WebView.
        assertNull(shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.INVISIBLE, webView.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textView).getVisibility());
        assertEquals(activity.getString(R.string.turn_on_internet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void telAndWhatsappLinksLeaveTheAppOtherLinksStay() throws Exception {
        ComponentName handler = new ComponentName("com.example.links", "com.example.links.Open");
        // These steps register an activity whose filter takes VIEW intents for the tel and
        // whatsapp schemes. Intents for those links then resolve in the shadow package manager.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(handler);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("tel");
        filter.addDataScheme("whatsapp");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(handler, filter);
        WebViewAvtivity activity = start();
        WebView webView = activity.findViewById(R.id.webView1);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // Each link must be claimed by the client and must start a VIEW intent with the same Uri.
        // The WebView must stay on PAGE, with no loadUrl call for the link.
        for (String link : new String[]{"tel:+911234567890", "whatsapp://send?phone=911234567890"}) {
            assertTrue(client.shouldOverrideUrlLoading(webView, link));
            Intent out = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, out.getAction());
            assertEquals(Uri.parse(link), out.getData());
            assertTrue(out.hasCategory(Intent.CATEGORY_BROWSABLE));
            assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        }

        // An ordinary link is also claimed, but no activity is started. The WebView itself loads
        // the link.
        assertTrue(client.shouldOverrideUrlLoading(webView, LINKED));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(LINKED, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void pullToRefreshReloadsTheShownPageAndStopsTheSpinner() {
        WebViewAvtivity activity = start();
        WebView webView = activity.findViewById(R.id.webView1);
        ShadowWebView page = shadowOf(webView);
        // This runs the client's page-start and page-finish callbacks, as a completed load of PAGE
        // would.
        page.performSuccessfulPageLoadClientCallbacks();
        page.pushEntryToHistory(LINKED); // the page moved on by itself (e.g. a redirect)

        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeLayout);
        // The spinner is set to refreshing by hand, so the later assert proves the activity turned
        // it off.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        // The refresh loads the page now shown, LINKED, rather than the url extra PAGE.
        assertEquals(LINKED, page.getLastLoadedUrl());
        // Posted main-thread work is run here before the spinner and the progress bar are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(swipe.isRefreshing());
        assertEquals(View.GONE, activity.findViewById(R.id.pb).getVisibility());
    }

    @Test
    public void pullToRefreshOfflineStopsTheSpinnerAndOnceOnlineLoadsTheUrlExtra() {
        TestSupport.setOnline(false);
        WebViewAvtivity activity = start();
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeLayout);
        SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(swipe, "mListener");
        swipe.setRefreshing(true);
        refresh.onRefresh();
        // When offline, the spinner is cleared during onRefresh itself, with no looper idle
        // needed.
        assertFalse(swipe.isRefreshing());

        TestSupport.setOnline(true);
        // The same listener, once online, loads the url extra, because no page was ever shown.
        refresh.onRefresh();
        assertEquals(PAGE, shadowOf((WebView) activity.findViewById(R.id.webView1)).getLastLoadedUrl());
    }

    @Test
    public void backGoesBackInThePageHistoryThenCloses() {
        WebViewAvtivity activity = start();
        WebView webView = activity.findViewById(R.id.webView1);
        shadowOf(webView).pushEntryToHistory(PAGE);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, LINKED);
        // The history now holds PAGE then LINKED, so the first back press has an entry to return
        // to.
        shadowOf(webView).pushEntryToHistory(LINKED);

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press is consumed and moves back to PAGE without finishing. The second press,
        // with no earlier entry left, finishes the activity.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(PAGE, webView.getUrl());
        assertFalse(activity.isFinishing());
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(activity.isFinishing());
    }
}

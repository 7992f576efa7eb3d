/*
 * Shows a web page, given by a url extra, in an in-app WebView, with a title from a title extra.
 * loadWebPage sets up the WebView and loads the current url when a connection check passes, or
 * shows a no-internet message otherwise; it runs from onCreate and again on each swipe-to-refresh.
 * The Chrome client drives a progress bar. The view client ends the refresh spinner when a page
 * finishes, sends whatsapp and tel links to outside apps, and keeps other links inside the
 * WebView. Back steps through the WebView history before it closes the screen.
 */
package com.ixriren.demo.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.model.InternetConnection;

import java.net.URISyntaxException;

public class WebViewAvtivity extends AppCompatActivity {
    private Context context;

    private WebView webView;
    private TextView noInternetText;
    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Starts as the url extra and is replaced by the WebView's current page on refresh.
     */
    private String url;

    class ProgressChromeClient extends WebChromeClient {
        /**
         * Each new client resets the bar to 0, because loadWebPage installs a fresh client on
         * every call.
         */
        ProgressChromeClient() {
            WebViewAvtivity.this.progressBar.setProgress(0);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Example: 40 shows the bar at 40, and 100 sets it to 100 and then hides it; any value
            // below 100 shows the bar again for the next load.
            if (newProgress < 100) {
                WebViewAvtivity.this.progressBar.setVisibility(View.VISIBLE);
            }
            WebViewAvtivity.this.progressBar.setProgress(newProgress);
            if (newProgress == 100) {
                WebViewAvtivity.this.progressBar.setVisibility(View.GONE);
            }
        }
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    void loadWebPage() {
        if (InternetConnection.checkConnection(this.context)) {
            this.noInternetText.setVisibility(View.INVISIBLE);
            this.webView.setVisibility(View.VISIBLE);
            this.webView.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/41.0.2228.0 Safari/537.3");
            this.webView.getSettings().setJavaScriptEnabled(true);
            this.webView.getSettings().setSupportZoom(true);
            this.webView.setWebChromeClient(new ProgressChromeClient());
            this.webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Only a refresh started by a swipe leaves the spinner running, so it is
                    // stopped once the page is done.
                    if (WebViewAvtivity.this.swipeRefreshLayout.isRefreshing()) {
                        WebViewAvtivity.this.swipeRefreshLayout.setRefreshing(false);
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Uri uri = Uri.parse(url);
                    // The scheme is matched with contains, so any scheme that has whatsapp or tel
                    // in it goes to an outside app.
                    if (uri.getScheme().contains("whatsapp") || uri.getScheme().contains("tel")) {
                        try {
                            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            // Clearing the component and selector and adding the browsable
                            // category limit the intent to activities that accept browsable links,
                            // rather than a component named in the URL.
                            intent.setComponent(null);
                            intent.setSelector(null);
                            // When no app handles the link it is dropped without notice; true is
                            // returned either way, so the WebView never tries to load it.
                            if (intent.resolveActivity(WebViewAvtivity.this.getPackageManager()) != null) {
                                WebViewAvtivity.this.startActivity(intent);
                            }
                            return true;
                        } catch (URISyntaxException e) {
                            String tag = "TAG";
                            Log.e(tag, e.getMessage());
                            return true;
                        }
                    } else {
                        // Other links load inside this WebView, which keeps navigation in the app.
                        view.loadUrl(url);
                        return true;
                    }
                }
            });
            this.webView.loadUrl(this.url);
        } else {
            this.noInternetText.setVisibility(View.VISIBLE);
            this.webView.setVisibility(View.INVISIBLE);
            // Stops a swipe spinner that would otherwise stay on, because no page will finish
            // loading.
            this.swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(this.context, getString(R.string.turn_on_internet), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((int) R.layout.activity_webview);
        this.context = getApplicationContext();
        this.url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.webView = (WebView) findViewById(R.id.webView1);
        this.noInternetText = (TextView) findViewById(R.id.textView);
        this.progressBar = (ProgressBar) findViewById(R.id.pb);
        this.swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        this.swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        this.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads the page now shown, or the one from the original extra while
                // none is shown yet.
                if (webView.getUrl() != null) {
                    url = webView.getUrl();
                }
                WebViewAvtivity.this.loadWebPage();
            }
        });
        loadWebPage();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Other keys and actions get default handling.
        if (event.getAction() != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // Back goes through the WebView history first and closes the screen only when there is no
        // earlier page.
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            finish();
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any action bar item, not only home, closes the screen.
        finish();
        return super.onOptionsItemSelected(item);
    }
}

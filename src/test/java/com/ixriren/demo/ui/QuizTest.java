/*
 * Robolectric tests cover the quiz WebView, its date picker, certificate downloads and the results
 * screen that pages through saved certificates. The quiz page URL is PAGE followed by a ddMMyyyy
 * date, today's by default, and picking a date reloads it. Ordinary links load in the same
 * WebView, while certificate links become one DownloadManager request saved as Quiz/<date>.pdf
 * under the app's external files folder. The download-complete broadcast then opens the results
 * screen. The results tests create PDF files in that folder with set modification times and check
 * page count, order and the provider share intent; the offline test switches connectivity through
 * TestSupport.setOnline.
 */
package com.ixriren.demo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    /**
     * The activity appends an eight-digit ddMMyyyy date to this prefix; for example, 5 March 2024
     * gives the suffix 05032024.
     */
    private static final String PAGE = "https://www.proprofs.com/quiz-school/story.php?title=hindi-murli-quiz-";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshFileProviderRoots() {
        TestSupport.freshFileProviderRoots();
    }

    /**
     * Runs main-looper tasks queued by dialog clicks, broadcasts and pager moves, so their effects
     * are visible to the next assertion.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pops the next activity intent recorded by the application; it returns null once none remain,
     * which lets a test prove that exactly one start happened.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void pickedDateCertificateDownloadsAndOpensResults() {
        // Write permission is granted before the activity starts, so the download assertions below
        // run with it in place.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class).setup().get();
        WebView web = quiz.findViewById(R.id.webView);
        // Formatted with the default locale and the current clock, the same way the expected
        // default URL is built.
        String today = new SimpleDateFormat("ddMMyyyy", Locale.getDefault()).format(new Date());
        assertEquals(PAGE + today, shadowOf(web).getLastLoadedUrl());

        quiz.onOptionsItemSelected(new RoboMenuItem(R.id.calenderImage));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 2 is March; with day 5 the URL suffix becomes
        // 05032024.
        picker.updateDate(2024, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(PAGE + "05032024", shadowOf(web).getLastLoadedUrl());

        // An ordinary link opens in the page; a certificate link is downloaded under the quiz date.
        String next = "https://www.proprofs.com/quiz-school/story.php?page=2";
        // The client reports the link as handled and loads it into the WebView itself, so the last
        // loaded URL moves to it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, next));
        assertEquals(next, shadowOf(web).getLastLoadedUrl());
        String certificate = "https://www.proprofs.com/quiz-school/certificate.php?id=7&saveAs=PDF";
        // A certificate link is also reported as handled but leaves the loaded URL unchanged;
        // instead exactly one download request is queued with the link as its URI.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, certificate));
        assertEquals(next, shadowOf(web).getLastLoadedUrl());
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals(Uri.parse(certificate), request.getUri());
        // The destination file is named after the picked quiz date, not today, under the Quiz
        // subfolder.
        File saved = new File(app.getExternalFilesDir("Harmony Center"), "Quiz/05032024.pdf");
        assertEquals(saved.getPath(), request.getDestination().getPath());

        // Delivering the broadcast and idling lets the activity's receiver start the results
        // screen once; the following null from next() shows it was not started twice.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        idle();
        assertEquals(QuizResultActivity.class.getName(), next().getComponent().getClassName());
        assertNull(next());

        // The download menu item opens the results screen directly, with no download involved.
        quiz.onOptionsItemSelected(new RoboMenuItem(R.id.downloadImage));
        assertEquals(QuizResultActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void resultsPageNewestFirstAndShareTheShownOne() throws IOException {
        // This is the same folder the download destination used; mkdirs must return true, so the
        // folder must not exist before the test.
        File folder = new File(app.getExternalFilesDir("Harmony Center"), "Quiz");
        assertTrue(folder.mkdirs());
        // Files are created out of order with times set so that, newest first by time, the
        // expected page order is 03032024, 02032024, 01032024.
        String[] names = {"01032024.pdf", "03032024.pdf", "02032024.pdf"};
        long[] times = {1_000_000L, 3_000_000L, 2_000_000L};
        for (int i = 0; i < names.length; i++) {
            File file = new File(folder, names[i]);
            assertTrue(file.createNewFile());
            assertTrue(file.setLastModified(times[i]));
        }
        QuizResultActivity results = Robolectric.buildActivity(QuizResultActivity.class).setup().get();
        idle();
        ViewPager pager = results.findViewById(R.id.container);
        assertEquals(3, pager.getAdapter().getCount());
        // With files present, the no-PDF layout is INVISIBLE.
        assertEquals(View.INVISIBLE, results.findViewById(R.id.noPDfLayout).getVisibility());

        String[] newestFirst = {"03032024.pdf", "02032024.pdf", "01032024.pdf"};
        for (int page = 0; page < newestFirst.length; page++) {
            // Jumps to the page without smooth scrolling, then idles so that the share item acts
            // on the page now shown.
            pager.setCurrentItem(page, false);
            idle();
            results.onOptionsItemSelected(new RoboMenuItem(R.id.share_icon));
            Intent share = next();
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals("application/pdf", share.getType());
            Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
            // The shared URI uses the package name plus ".provider" as its authority, and its path
            // ends with the file shown on that page.
            assertEquals(app.getPackageName() + ".provider", stream.getAuthority());
            assertTrue(stream.getPath(), stream.getPath().endsWith("/" + newestFirst[page]));
        }
    }

    @Test
    public void noCertificatesShowsTheEmptyLayout() {
        // With no certificate files, the empty layout is visible and the share item starts
        // nothing.
        QuizResultActivity results = Robolectric.buildActivity(QuizResultActivity.class).setup().get();
        assertEquals(View.VISIBLE, results.findViewById(R.id.noPDfLayout).getVisibility());
        results.onOptionsItemSelected(new RoboMenuItem(R.id.share_icon));
        assertNull(next());
    }

    @Test
    public void offlineShowsRetryWhichLoadsTheQuizOnceOnline() {
        // While offline, the WebView is hidden, the retry layout is shown, and the calendar item
        // only toasts turn_on_internet without opening a picker.
        TestSupport.setOnline(false);
        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class).setup().get();
        WebView web = quiz.findViewById(R.id.webView);
        assertEquals(View.INVISIBLE, web.getVisibility());
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.parentLayout).getVisibility());
        quiz.onOptionsItemSelected(new RoboMenuItem(R.id.calenderImage));
        assertEquals(app.getString(R.string.turn_on_internet), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        TestSupport.setOnline(true);
        // Once back online, tapping the retry view loads today's page and swaps the two
        // visibilities back.
        quiz.findViewById(R.id.turn_on_internet).performClick();
        String today = new SimpleDateFormat("ddMMyyyy", Locale.getDefault()).format(new Date());
        assertEquals(PAGE + today, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.INVISIBLE, quiz.findViewById(R.id.parentLayout).getVisibility());
    }
}

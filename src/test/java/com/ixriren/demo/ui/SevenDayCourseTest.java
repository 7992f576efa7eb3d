/*
 * Drives the seven-day course screens: a two-tab activity whose Hindi and English lists each hold
 * eight rows, and a PDF activity that each row starts with a "days" title and a "URLs" extra. On a
 * first visit the PDF activity enqueues a DownloadManager request. Once the file exists, it shows
 * the stored copy directly. The tests act as the download manager through complete, which creates
 * the requested destination file and broadcasts ACTION_DOWNLOAD_COMPLETE. Request counts come from
 * the shadow download manager and add up within a test, so later assertions depend on the visits
 * made earlier in the same test.
 */
package com.ixriren.demo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.tabs.TabLayout;
import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.TestSupport;
import com.ixriren.demo.fragment.SevenDayEnglishFragment;
import com.ixriren.demo.fragment.SevenDayHindiFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class SevenDayCourseTest {
    /**
     * Each row URL is this prefix, then a language folder, then "Day-N.pdf"; for example, row 2 of
     * tab 0 gives BASE + "Hindi/Day-2.pdf".
     */
    private static final String BASE = "https://downloads.example/seven_day_pdf/";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshFileProviderRoots() {
        // Runs before every test, because each test counts requests from zero and expects its
        // first visit to find no stored copy.
        TestSupport.freshFileProviderRoots();
    }

    /** Taps row {@code row} of the tab {@code tab} and returns the intent the row starts. */
    private Intent tapRow(int tab, int row) {
        SevendayCourseTabActivity tabs = Robolectric.buildActivity(SevendayCourseTabActivity.class).setup().get();
        // Idling lets the ViewPager attach its fragments before the tabs and list are read.
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabLayout = tabs.findViewById(R.id.tabs);
        assertEquals(2, tabLayout.getTabCount());
        assertEquals("Hindi", tabLayout.getTabAt(0).getText().toString());
        assertEquals("English", tabLayout.getTabAt(1).getText().toString());
        tabLayout.getTabAt(tab).select();
        // The ViewPager only follows the selected tab after the main looper runs, so the
        // current-item check must come after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(tab, ((ViewPager) tabs.findViewById(R.id.container)).getCurrentItem());
        // Both language fragments can be live in the fragment manager at once, so the list is
        // found by fragment class rather than by position; tab 0 maps to Hindi and any other value
        // to English.
        Class<?> page = tab == 0 ? SevenDayHindiFragment.class : SevenDayEnglishFragment.class;
        RecyclerView list = tabs.getSupportFragmentManager().getFragments().stream()
                .filter(page::isInstance).findFirst().get().requireView().findViewById(R.id.recyclerView);
        // Row indices line up with day numbers: row 2 gives "Day 2" and row 1 gives Day-1.pdf.
        assertEquals(8, list.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so only
        // rows near the top are tapped.
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        // The click only records the started activity; this pops that intent so the caller can
        // build the target activity from it.
        return shadowOf(app).getNextStartedActivity();
    }

    private ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /** Writes the file a request was sent to, as DownloadManager would, and tells the app. */
    private File complete(DownloadManager.Request request) throws IOException {
        // The path is taken from the request itself, so the file lands exactly where the activity
        // expects to find it.
        File file = new File(shadowOf(request).getDestination().getPath());
        file.getParentFile().mkdirs();
        // createNewFile returns false if the file already exists, which would mean a copy was left
        // behind and the download path was not really exercised.
        assertTrue(file.createNewFile());
        // The broadcast carries no download id, so the activity reacts to a completion without
        // matching it to its request.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(Looper.getMainLooper()).idle();
        return file;
    }

    @Test
    public void rowDownloadsThenShowsAndSharesItsPdf() throws IOException {
        Intent open = tapRow(0, 2);
        assertEquals(SevenDaysCoursePDFActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Day 2", open.getStringExtra("days"));
        assertEquals(BASE + "Hindi/Day-2.pdf", open.getStringExtra("URLs"));

        SevenDaysCoursePDFActivity pdf = Robolectric.buildActivity(SevenDaysCoursePDFActivity.class, open).setup().get();
        assertEquals("Day 2", pdf.getSupportActionBar().getTitle());
        // Building the activity alone enqueues exactly one request, with no extra tap.
        assertEquals(1, downloads().getRequestCount());
        DownloadManager.Request request = downloads().getRequest(0);
        assertEquals(Uri.parse(BASE + "Hindi/Day-2.pdf"), shadowOf(request).getUri());

        File file = complete(request);
        PDFView pdfView = pdf.findViewById(R.id.pdfView);
        // The view's text holds the path of the file it shows, so equality proves that the
        // downloaded file is the one displayed.
        assertEquals(file.getAbsolutePath(), pdfView.getText().toString());

        // The share item is handled directly through onOptionsItemSelected, so no menu needs to be
        // inflated.
        pdf.onOptionsItemSelected(new RoboMenuItem(R.id.share_icon));
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/pdf", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content Uri from the app's ".provider" authority rather than a raw file
        // path; its path still ends with the day's file name.
        assertEquals(app.getPackageName() + ".provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/Day-2.pdf"));

        // A second visit opens the stored copy without downloading again.
        ActivityController<SevenDaysCoursePDFActivity> again = Robolectric.buildActivity(SevenDaysCoursePDFActivity.class, open).setup();
        // The count is still 1 from the first visit, because the request counter adds up across
        // the whole test.
        assertEquals(1, downloads().getRequestCount());
        assertEquals(file.getAbsolutePath(), ((TextView) again.get().findViewById(R.id.pdfView)).getText().toString());
    }

    @Test
    public void aGrantedStoragePermissionDownloadsOnceAndShowsThatDownload() throws IOException {
        // This intent carries the same extras a row tap would, built by hand so the test does not
        // depend on the tab screen.
        Intent open = new Intent(app, SevenDaysCoursePDFActivity.class).putExtra("days", "Day 3").putExtra("URLs", BASE + "Hindi/Day-3.pdf");
        SevenDaysCoursePDFActivity pdf = Robolectric.buildActivity(SevenDaysCoursePDFActivity.class, open).setup().get();
        // Requests made during setup are counted first, so the next check holds whether or not
        // setup itself enqueued one.
        int requests = downloads().getRequestCount();
        // Request code 1 with a granted WRITE_EXTERNAL_STORAGE result must add exactly one
        // request.
        pdf.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(requests + 1, downloads().getRequestCount());
        // Completes the request made after the grant (index requests), not any request enqueued
        // during setup.
        File file = complete(downloads().getRequest(requests));
        assertEquals(file.getAbsolutePath(), ((TextView) pdf.findViewById(R.id.pdfView)).getText().toString());
    }

    @Test
    public void englishDayIsNotTheStoredHindiDay() throws IOException {
        Intent hindi = tapRow(0, 1);
        Robolectric.buildActivity(SevenDaysCoursePDFActivity.class, hindi).setup();
        // The Hindi Day 1 file is now stored, and it has the same day number as the English row
        // opened next.
        File hindiFile = complete(downloads().getRequest(0));

        Intent english = tapRow(1, 1);
        assertEquals(BASE + "English/Day-1.pdf", english.getStringExtra("URLs"));
        SevenDaysCoursePDFActivity pdf = Robolectric.buildActivity(SevenDaysCoursePDFActivity.class, english).setup().get();
        // A second request proves the stored Hindi file was not reused for the English day.
        assertEquals(2, downloads().getRequestCount());
        DownloadManager.Request request = downloads().getRequest(1);
        assertEquals(Uri.parse(BASE + "English/Day-1.pdf"), shadowOf(request).getUri());
        // Different destinations keep the English download from overwriting the Hindi file.
        assertNotEquals(hindiFile.getPath(), shadowOf(request).getDestination().getPath());
        // Nothing is shown until the English download completes.
        assertEquals("", ((TextView) pdf.findViewById(R.id.pdfView)).getText().toString());
    }

    @Test
    public void offlineWithoutStoredCopyOnlyToasts() {
        // The intent is taken while online; only the PDF visit runs offline.
        Intent open = tapRow(0, 0);
        TestSupport.setOnline(false);
        SevenDaysCoursePDFActivity pdf = Robolectric.buildActivity(SevenDaysCoursePDFActivity.class, open).setup().get();
        assertEquals(0, downloads().getRequestCount());
        // Offline with no stored copy, the activity makes no request and only shows the
        // no_internet toast.
        assertEquals(app.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());

        // Sharing with no stored file neither enqueues a download nor starts a share activity.
        pdf.onOptionsItemSelected(new RoboMenuItem(R.id.share_icon));
        assertEquals(0, downloads().getRequestCount());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}

/*
 * Drives the magazine detail screen through an intent that carries a category and an issue file
 * name, and checks whether the screen shows a stored PDF's path or enqueues a download in the
 * shadow DownloadManager. A test makes an issue stored by creating the file at the destination of
 * a recorded request, then reopens the screen. Each test reads the shadow's request count before
 * and after opening, or after a permission grant. The offline test checks that both opening and
 * sharing end in toasts instead of downloads.
 */
package com.ixriren.demo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MagazineDetailActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every open and every grant is observed through this shadow's request list; the offline
     * test's count of 0 relies on that list being empty when each test starts.
     */
    private final ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));

    /**
     * setup runs create, start and resume, so any download decision made on opening has already
     * happened when this returns.
     */
    private MagazineDetailActivity open(String category, String issue) {
        Intent intent = new Intent(app, MagazineDetailActivity.class).putExtra("selectedCategory", category).putExtra("magazineNamePDF", issue);
        return Robolectric.buildActivity(MagazineDetailActivity.class, intent).setup().get();
    }

    /**
     * pdfView holds the path of the shown file; an empty string means nothing is shown yet.
     */
    private static String shown(MagazineDetailActivity detail) {
        return ((TextView) detail.findViewById(R.id.pdfView)).getText().toString();
    }

    @Test
    public void aStoredIssueShowsAtOnceAndOnlyInItsOwnCategory() throws Exception {
        // The first open finds no file and enqueues request 0; that request's destination is the
        // path the screen checks for a stored issue, so creating the file there makes the issue
        // stored.
        open("Youth", "3_March.pdf");
        File youth = new File(shadowOf(downloads.getRequest(0)).getDestination().getPath());
        youth.getParentFile().mkdirs();
        assertTrue(youth.createNewFile());

        // Reopening the same category and issue shows that path at once, and the request count
        // stays at 1.
        assertEquals(youth.getAbsolutePath(), shown(open("Youth", "3_March.pdf")));
        assertEquals(1, downloads.getRequestCount());

        // Another category's issue of the same name is not the stored one: it is downloaded.
        MagazineDetailActivity kids = open("Kids", "3_March.pdf");
        assertEquals("", shown(kids));
        assertEquals(2, downloads.getRequestCount());
        // The second request's URL is built from the Kids category and the same file name, so the
        // category is part of both the stored path and the download.
        assertEquals("https://mag.example/sample_library/magazine/Kids/3_March.pdf", shadowOf(downloads.getRequest(1)).getUri().toString());
    }

    @Test
    public void aGrantedStoragePermissionDownloadsTheAbsentIssueOnce() {
        MagazineDetailActivity detail = open("Youth", "3_March.pdf");
        // The count is read after opening because opening may already enqueue a request; the grant
        // with request code 1 must add exactly one more.
        int requests = downloads.getRequestCount();
        detail.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(requests + 1, downloads.getRequestCount());
    }

    @Test
    public void offlineAnAbsentIssueIsNeitherDownloadedNorShared() {
        // Offline is set before opening, so the check made during setup toasts no_internet and
        // enqueues nothing; sharing then toasts that the issue must be downloaded first, since no
        // file exists.
        TestSupport.setOnline(false);
        MagazineDetailActivity detail = open("Youth", "3_March.pdf");
        assertEquals(app.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertEquals(0, downloads.getRequestCount());
        shadowOf(detail).clickMenuItem(R.id.menu_share);
        assertEquals(app.getString(R.string.first_you_have_to_download), ShadowToast.getTextOfLatestToast());
    }
}

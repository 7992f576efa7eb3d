/*
 * Drives the murli language list and the details screen: a row click on the list opens the details
 * for that language position, which loads a date's PDF, plays the matching MP3, and can download
 * or share either one. Downloads are read from the shadow DownloadManager and completed by
 * creating the destination file and broadcasting completion, after which the screen shows the
 * file. FileProvider roots are reset and outside hosts blocked before each test, and hosts are
 * allowed again after it. The share popup is reached through the last root view the window manager
 * holds.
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
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MurliTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshFileProviderRoots() {
        TestSupport.freshFileProviderRoots();
    }
    /** The player's stream goes to a closed local port, so no outside host is ever fetched. */
    @Before
    public void noOutsideHost() {
        TestSupport.blockOutsideHosts();
    }

    @After
    public void restore() {
        TestSupport.allowOutsideHosts();
    }

    private MurliDetailsActivity open(int row) {
        MurliListActivity list = Robolectric.buildActivity(MurliListActivity.class).setup().get();
        // Idling lets the list's adapter fill before its 26 entries are counted.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = list.findViewById(R.id.recyclerMurli);
        assertEquals(26, rows.getAdapter().getItemCount());
        // Opening goes through the list so the languagePosition extra comes from the clicked row;
        // for example row 1 gives the English screen. findViewHolderForAdapterPosition returns
        // null for a row that is not laid out, so only rows near the top can be opened this way.
        rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.cardView).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MurliDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(row, intent.getIntExtra("languagePosition", -1));
        return Robolectric.buildActivity(MurliDetailsActivity.class, intent).setup().get();
    }

    private ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /**
     * The expected destination is the external files folder "Harmony Center", then the folder
     * prefix, then the URL's last segment: folder Murli/PDF/ with a URL ending x-en.pdf gives
     * Harmony Center/Murli/PDF/x-en.pdf.
     */
    private void assertRequest(int id, String url, String folder) {
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads().getRequest(id));
        assertEquals(Uri.parse(url), request.getUri());
        String name = url.substring(url.lastIndexOf('/') + 1);
        assertEquals(new File(app.getExternalFilesDir("Harmony Center"), folder + name).getPath(), request.getDestination().getPath());
    }

    /** Writes the requested file, as DownloadManager would, and tells the app. */
    private File complete(int id) throws IOException {
        // mkdirs is needed because the folder under the external files directory may not exist
        // yet; createNewFile must return true, so a test fails if the file was already there.
        File file = new File(shadowOf(downloads().getRequest(id)).getDestination().getPath());
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(Looper.getMainLooper()).idle();
        return file;
    }

    private Uri mediaUri(MurliDetailsActivity murli) {
        ExoPlayer player = ReflectionHelpers.getField(murli, "player");
        return player.getCurrentMediaItem() == null ? null : player.getCurrentMediaItem().localConfiguration.uri;
    }

    /** Taps the share icon and then the popup's item at {@code position} (0 PDF, 1 MP3). */
    private void share(MurliDetailsActivity murli, int position) {
        murli.findViewById(R.id.imageShare).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric keeps attached root views in WindowManagerGlobal's mViews list; the popup
        // opened by the share icon is the last one added.
        List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        ListView items = findList(windows.get(windows.size() - 1));
        items.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first ListView in the tree, or null when there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void languageOpensTodaysPdfAndPlaysItsAudio() throws IOException {
        // Today in the dd.MM.yy form that the title and file names use.
        String today = new SimpleDateFormat("dd.MM.yy", Locale.getDefault()).format(new Date());
        MurliDetailsActivity murli = open(1);
        assertEquals("English", murli.getSupportActionBar().getTitle());
        assertEquals(today, ((TextView) murli.findViewById(R.id.title_text_one)).getText().toString());
        // Opening enqueues exactly one request, the PDF, into Murli/PDF/; English file names end
        // in -en.
        assertEquals(1, downloads().getRequestCount());
        assertRequest(0, "https://murli.example/pdf/English/" + today + "-en.pdf", "Murli/PDF/");

        ImageView play = murli.findViewById(R.id.imagePlay);
        // The first tap streams the MP3 URL and shows pause; the second stops the player, leaving
        // it idle with the play icon.
        play.performClick();
        assertEquals(Uri.parse("https://murli.example/audio/English/" + today + "-en.mp3"), mediaUri(murli));
        assertEquals(R.drawable.ic_pause, shadowOf(play.getDrawable()).getCreatedFromResId());
        play.performClick();
        ExoPlayer player = ReflectionHelpers.getField(murli, "player");
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
        assertEquals(R.drawable.ic_play, shadowOf(play.getDrawable()).getCreatedFromResId());

        // The PDF that was downloading while the audio played is shown when it arrives.
        File pdf = complete(0);
        assertEquals(pdf.getAbsolutePath(), ((TextView) murli.findViewById(R.id.pdfView)).getText().toString());
        assertEquals(View.GONE, murli.findViewById(R.id.noPDfLayout).getVisibility());
    }

    @Test
    public void pickedDateDownloadsMp3AndSharesPdfAndMp3() throws IOException {
        MurliDetailsActivity murli = open(0);
        murli.findViewById(R.id.imageCalander).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month index 2 appears as 03 in the title.
        picker.updateDate(2024, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("05.03.24", ((TextView) murli.findViewById(R.id.title_text_one)).getText().toString());
        // Request 0 is today's PDF from opening and request 1 the picked date's; row 0 is Hindi,
        // so names end in -hi.
        assertEquals(2, downloads().getRequestCount());
        assertRequest(1, "https://murli.example/pdf/Hindi/05.03.24-hi.pdf", "Murli/PDF/");
        File pdf = complete(1);
        assertEquals(pdf.getAbsolutePath(), ((TextView) murli.findViewById(R.id.pdfView)).getText().toString());

        // The PDF is stored, so sharing it starts a send at once, with a content URI from the
        // package's provider whose path ends with the file name.
        share(murli, 0);
        Intent sharePdf = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sharePdf.getAction());
        assertEquals("application/pdf", sharePdf.getType());
        Uri pdfStream = sharePdf.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(app.getPackageName() + ".provider", pdfStream.getAuthority());
        assertTrue(pdfStream.getPath().endsWith("/05.03.24-hi.pdf"));

        // The MP3 is not stored yet: sharing downloads it first, then shares it alone.
        share(murli, 1);
        assertEquals(3, downloads().getRequestCount());
        assertRequest(2, "https://murli.example/audio/Hindi/05.03.24-hi.mp3", "Murli/");
        File mp3 = complete(2);
        Intent shareMp3 = shadowOf(app).getNextStartedActivity();
        assertEquals("audio/*", shareMp3.getType());
        assertTrue(((Uri) shareMp3.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("/05.03.24-hi.mp3"));
        // Only one activity, the MP3 share, starts after the download; the PDF is not shared again
        // with it.
        assertNull(shadowOf(app).getNextStartedActivity());

        ImageView download = murli.findViewById(R.id.imageDownload);
        // With the MP3 stored, the download button adds no request and toasts already_download,
        // and play then uses the stored file's path.
        download.performClick();
        assertEquals(3, downloads().getRequestCount());
        assertEquals(app.getString(R.string.already_download), ShadowToast.getTextOfLatestToast());
        murli.findViewById(R.id.imagePlay).performClick();
        assertEquals(Uri.parse(mp3.getPath()), mediaUri(murli));
    }

    @Test
    public void downloadButtonFetchesTheMp3() throws IOException {
        MurliDetailsActivity murli = open(2);
        // The date is read back from the title rather than formatted again, so the expected URL
        // matches what the screen shows; row 2 is Tamil.
        String today = ((TextView) murli.findViewById(R.id.title_text_one)).getText().toString();
        ImageView download = murli.findViewById(R.id.imageDownload);
        download.performClick();
        assertRequest(1, "https://murli.example/audio/Tamil/" + today + "-ta.mp3", "Murli/");
        // The download button hides while its request runs, then shows again with the done icon
        // once completion arrives.
        assertEquals(View.GONE, download.getVisibility());
        complete(1);
        assertEquals(View.VISIBLE, download.getVisibility());
        assertEquals(R.drawable.ic_download_done, shadowOf(download.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void grantedStorageFetchesThePdfIntoItsFolderAndLeavingReleasesThePlayer() throws IOException {
        String today = new SimpleDateFormat("dd.MM.yy", Locale.getDefault()).format(new Date());
        // Built directly with languagePosition 1, skipping the list; opening takes request 0, so
        // the fetch after the grant is request 1.
        ActivityController<MurliDetailsActivity> controller = Robolectric.buildActivity(MurliDetailsActivity.class,
                new Intent(app, MurliDetailsActivity.class).putExtra("languagePosition", 1)).setup();
        MurliDetailsActivity murli = controller.get();
        // Below Android 13 the first load asks for storage; the user grants it.
        murli.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertRequest(1, "https://murli.example/pdf/English/" + today + "-en.pdf", "Murli/PDF/");
        File pdf = complete(1);
        assertEquals(pdf.getAbsolutePath(), ((TextView) murli.findViewById(R.id.pdfView)).getText().toString());

        murli.findViewById(R.id.imagePlay).performClick();
        ExoPlayer player = ReflectionHelpers.getField(murli, "player");
        // Destroying the screen after play has started must release its player.
        controller.pause().stop().destroy();
        assertTrue(MediaTestSupport.released(player));
    }

    @Test
    public void offlineShowsNoInternet() {
        // Offline before opening: no request and a no_internet toast; play sets no media item and
        // toasts again, and sharing the MP3 neither downloads nor starts a share.
        TestSupport.setOnline(false);
        MurliDetailsActivity murli = open(1);
        assertEquals(0, downloads().getRequestCount());
        assertEquals(app.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        murli.findViewById(R.id.imagePlay).performClick();
        assertNull(mediaUri(murli));
        assertEquals(app.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        share(murli, 1);
        assertEquals(0, downloads().getRequestCount());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}

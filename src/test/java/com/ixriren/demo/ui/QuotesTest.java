/*
 * Robolectric tests cover the quotes screen's two tabs, the bottom sheet that acts on a tapped
 * quote, and the English add form. Each tab is a fragment listing quotes from its own database
 * path. seedQuotes clears the tree, pushes one quote for each tab and builds the activity before
 * every test. Helpers find a tab's fragment view and tap a list row or sheet row, then advance the
 * main looper by one second so the sheet's movement and its callbacks settle. Only then are the
 * sheet state, clipboard, saved image files, toasts and started intents checked. Saved images are
 * named from the quote's first ten characters plus a suffix that differs between quotes sharing
 * that prefix.
 */
package com.ixriren.demo.ui;

import static com.ixriren.demo.ui.RealtimeDatabaseTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.TestSupport;
import com.ixriren.demo.fragment.EnglishQuotesFragment;
import com.ixriren.demo.fragment.HindiQuotesFragment;
import com.ixriren.demo.model.QuotesModelTitle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuotesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Rebuilt in seedQuotes for each test; every helper finds its fragments through this activity.
     */
    private QuoteActivity activity;

    @Before
    public void seedQuotes() {
        TestSupport.freshFileProviderRoots();
        // Clearing before pushing leaves exactly one quote per tab, which
        // addChecksAndWritesEnglishQuote relies on when it expects two entries after its own
        // write.
        RealtimeDatabaseTestSupport.clear();
        RealtimeDatabaseTestSupport.push("brahmakumaris", new QuotesModelTitle("Om Shanti, peace within"));
        RealtimeDatabaseTestSupport.push("englishquotes", new QuotesModelTitle("Peace begins within"));
        activity = Robolectric.buildActivity(QuoteActivity.class).setup().get();
        // Lets both fragments' listeners deliver their seeded quotes before any row lookup.
        idle();
    }

    /**
     * Returns the view of the first attached fragment of the given class, and fails with an
     * AssertionError rather than null when that tab's fragment is not attached.
     */
    private View page(Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.getView();
        }
        throw new AssertionError(type + " not shown");
    }

    /**
     * Child 0 is the first attached row, which, with one seeded quote per tab, is that quote.
     */
    private static View firstRow(View page) {
        return ((RecyclerView) page.findViewById(R.id.recyclerViewQuotes)).getChildAt(0);
    }

    /** Taps the page's first quote; the sheet then slides in or out. */
    private static void tapQuote(View page) {
        tapQuote(page, 0);
    }

    /**
     * The row index counts attached children. The one-second advance lets the sheet finish
     * sliding, so sheetState reads a settled value such as STATE_EXPANDED.
     */
    private static void tapQuote(View page, int row) {
        ((RecyclerView) page.findViewById(R.id.recyclerViewQuotes)).getChildAt(row).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Reads the BottomSheetBehavior attached to this fragment's bottom_sheet view.
     */
    private static int sheetState(View page) {
        return BottomSheetBehavior.from(page.findViewById(R.id.bottom_sheet)).getState();
    }

    /** Taps the sheet row at index (0 copy, 1 save as image, 2 share as image, 3 share as text). */
    private static void tapSheetRow(View page, int index) {
        ((RecyclerView) page.findViewById(R.id.bottom_sheet_list)).getChildAt(index).performClick();
        // The same one-second advance lets the sheet action and any hide animation finish before
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Resolves the expected image file in the external files folder where the save action writes.
     */
    private File savedImage(String name) {
        return new File(app.getExternalFilesDir("/Harmony Center"), name);
    }

    @Test
    public void tabsListHindiAndEnglishQuotes() {
        View hindi = page(HindiQuotesFragment.class);
        View english = page(EnglishQuotesFragment.class);
        assertEquals("Om Shanti, peace within", ((TextView) firstRow(hindi).findViewById(R.id.quotes_text_view)).getText().toString());
        assertEquals("Peace begins within", ((TextView) firstRow(english).findViewById(R.id.quotes_text_view)).getText().toString());
        assertEquals(View.GONE, hindi.findViewById(R.id.loading_layout).getVisibility());

        TabLayout tabs = activity.findViewById(R.id.tabs);
        tabs.getTabAt(1).select();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.container)).getCurrentItem());
    }

    @Test
    public void sheetCopiesSavesAndSharesTappedQuote() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View hindi = page(HindiQuotesFragment.class);
        // The first tap expands the sheet, and copying hides it again, so every later action
        // begins with a fresh tap on the quote.
        tapQuote(hindi);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheetState(hindi));

        tapSheetRow(hindi, 0);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Om Shanti, peace within", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheetState(hindi));

        tapQuote(hindi);
        tapSheetRow(hindi, 1);
        // The save must produce a non-empty file and a save_successfully toast.
        assertTrue(savedImage("Om Shanti,_a9d2b9ca.jpg").length() > 0);
        assertEquals(app.getString(R.string.save_successfully), ShadowToast.getTextOfLatestToast());

        tapQuote(hindi);
        tapSheetRow(hindi, 2);
        // Share as image starts its intent directly, typed image/png, with a stream URI under the
        // package name plus ".provider".
        Intent image = shadowOf(activity).getNextStartedActivity();
        assertEquals("image/png", image.getType());
        Uri stream = image.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(app.getPackageName() + ".provider", stream.getAuthority());

        tapQuote(hindi);
        tapSheetRow(hindi, 3);
        // Share as text goes through a chooser, so the text intent is read from EXTRA_INTENT.
        Intent text = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Om Shanti, peace within", text.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void saveAsImageWaitsForPermissionAndSavesOnce() {
        View english = page(EnglishQuotesFragment.class);
        // Without write permission, saving writes no file and the sheet stays expanded, so the
        // same sheet row can be tapped again right after the grant without tapping the quote.
        tapQuote(english);
        tapSheetRow(english, 1);
        assertFalse(savedImage("Peace begi_8ca3c20f.jpg").exists());
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheetState(english));

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tapSheetRow(english, 1);
        assertTrue(savedImage("Peace begi_8ca3c20f.jpg").exists());
        // Saving the same quote again finds its file and toasts already_save_image instead of
        // writing.
        tapQuote(english);
        tapSheetRow(english, 1);
        assertEquals(app.getString(R.string.already_save_image), ShadowToast.getTextOfLatestToast());

        // Another quote with the same first ten characters gets its own file.
        RealtimeDatabaseTestSupport.push("englishquotes", new QuotesModelTitle("Peace begins in silence"));
        idle();
        // Row 1 is the newly pushed quote listed after the first one; its file gets a different
        // suffix despite the shared ten-character prefix.
        tapQuote(english, 1);
        tapSheetRow(english, 1);
        assertTrue(savedImage("Peace begi_eb2d544a.jpg").exists());
        assertEquals(app.getString(R.string.save_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addChecksAndWritesEnglishQuote() {
        QuotesAddActivity add = Robolectric.buildActivity(QuotesAddActivity.class).setup().get();
        View submit = add.findViewById(R.id.buttonSubmit);
        // An empty submit toasts a warning and leaves the activity open.
        submit.performClick();
        assertEquals(app.getString(R.string.you_should_write_quotes), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        ((EditText) add.findViewById(R.id.editTextQuotes)).setText("Silence speaks");
        submit.performClick();
        assertEquals(app.getString(R.string.artist_add), ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        // read drains the looper itself, so no idle is needed here. The seeded quote stays at
        // index 0 and the new one comes at index 1.
        List<QuotesModelTitle> stored = RealtimeDatabaseTestSupport.read("englishquotes", QuotesModelTitle.class);
        assertEquals(2, stored.size());
        assertEquals("Silence speaks", stored.get(1).getTitle());
    }
}

/*
 * Robolectric tests drive the poem screens from start to finish against the shared database tree:
 * the list screen, the detail screen it opens, that screen's share menu, and the add form. Each
 * test starts from an emptied tree. It then builds activities and calls idle() to drain the main
 * looper so database callbacks land before views, started intents and toasts are checked. The
 * first test follows a tapped row's intent into a detail activity built from that intent. The
 * second builds the list before any poem exists, then submits the add form and expects that same
 * list to show the new entry.
 */
package com.ixriren.demo.ui;

import static com.ixriren.demo.ui.RealtimeDatabaseTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.util.TodaysPoem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PoemsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test, so a poem pushed in one test can never appear in another test's row
     * count or stored-size assertion.
     */
    @Before
    public void clearDatabase() {
        RealtimeDatabaseTestSupport.clear();
    }

    /** The row shown highest on the screen. */
    private static View topRow(RecyclerView list) {
        // A RecyclerView's child index need not match screen order, so the loop scans every
        // attached child and keeps the one with the smallest top; for example, tops of 180 and 0
        // pick the second child. It needs at least one attached row, since getChildAt(0) gives
        // null on an empty list and getTop would then throw.
        View top = list.getChildAt(0);
        for (int i = 1; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).getTop() < top.getTop()) top = list.getChildAt(i);
        }
        return top;
    }

    @Test
    public void listShowsNewestFirstAndDetailSharesPoem() {
        // The older poem is pushed first, so it comes first in key order; the list must still put
        // the newer poem on top.
        RealtimeDatabaseTestSupport.push("poems", new TodaysPoem("Old poem", "old lines", "01.01.24", "a"));
        // The title carries asterisks: the row and the detail screen show "New poem" without them,
        // while the share text keeps "*New* poem" as stored.
        RealtimeDatabaseTestSupport.push("poems", new TodaysPoem("*New* poem", "new lines", "02.01.24", "b"));
        PoemActivity activity = Robolectric.buildActivity(PoemActivity.class).setup().get();
        // Drains the main looper so the activity's database listener has delivered both poems
        // before the rows are counted.
        idle();
        RecyclerView list = activity.findViewById(R.id.recyclerViewQuotes);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getChildCount());
        View top = topRow(list);
        assertEquals("New poem", ((TextView) top.findViewById(R.id.poemTitleTextView)).getText().toString());

        // The click only records the started intent; the detail screen is then built separately
        // from that same intent so it receives the extras the list put there.
        top.findViewById(R.id.cardView).performClick();
        Intent detailIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(PoemDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        PoemDetailActivity detail = Robolectric.buildActivity(PoemDetailActivity.class, detailIntent).setup().get();
        assertEquals("New poem", ((TextView) detail.findViewById(R.id.titleTextView)).getText().toString());
        assertEquals("new lines", ((TextView) detail.findViewById(R.id.poemTextView)).getText().toString());

        // Sharing goes through a chooser, so the real share intent is read from EXTRA_INTENT. Its
        // text is the raw title, a newline, the lines, a newline, then share_text with the package
        // name appended directly after it.
        shadowOf(detail).clickMenuItem(R.id.share_icon);
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("*New* poem\nnew lines\n" + app.getString(R.string.share_text) + app.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void addChecksTitleAndPoemThenListShowsEntry() {
        // Built while the tree is empty, so the empty view shows and the loading layout is gone;
        // this instance stays alive to receive the later write.
        PoemActivity list = Robolectric.buildActivity(PoemActivity.class).setup().get();
        idle();
        assertEquals(View.VISIBLE, list.findViewById(R.id.emptyView).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.loading_layout).getVisibility());

        PoemAddActivity add = Robolectric.buildActivity(PoemAddActivity.class).setup().get();
        EditText title = add.findViewById(R.id.editTextPoemTitle);
        EditText poem = add.findViewById(R.id.editTextPoem);
        View submit = add.findViewById(R.id.buttonSubmit);
        // An empty submit reports the missing title first, because the title is checked before the
        // poem.
        submit.performClick();
        assertEquals(app.getString(R.string.string_write_poem_title), ShadowToast.getTextOfLatestToast());
        title.setText("Dawn");
        submit.performClick();
        assertEquals(app.getString(R.string.string_write_poem), ShadowToast.getTextOfLatestToast());
        // Neither failed submit wrote anything, as the read still returns an empty list.
        assertTrue(RealtimeDatabaseTestSupport.read("poems", TodaysPoem.class).isEmpty());

        poem.setText("Light comes");
        submit.performClick();
        assertEquals(app.getString(R.string.string_poem_add_successfully), ShadowToast.getTextOfLatestToast());
        // A successful submit toasts and finishes the add screen; idle() then lets the write reach
        // the tree and the list's listener.
        assertTrue(add.isFinishing());
        idle();
        List<TodaysPoem> stored = RealtimeDatabaseTestSupport.read("poems", TodaysPoem.class);
        assertEquals(1, stored.size());
        assertEquals("Dawn", stored.get(0).getTitlePoem());
        RecyclerView rows = list.findViewById(R.id.recyclerViewQuotes);
        // Once a row exists the empty view becomes INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, list.findViewById(R.id.emptyView).getVisibility());
        assertEquals("Dawn", ((TextView) rows.getChildAt(0).findViewById(R.id.poemTitleTextView)).getText().toString());
    }
}

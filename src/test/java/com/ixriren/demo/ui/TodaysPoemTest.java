/*
 * Checks the poem screens backed by the realtime database's "todayspoem" node, which
 * RealtimeDatabaseTestSupport clears, fills and reads, while idle lets callbacks arrive. The hub
 * opens today's poem or the poem list. The viewer finds a poem by its "dd.MM.yy" date, shows its
 * title with asterisks removed, and shares the raw text. The add screen checks the title before
 * the poem text, stores the entry under the shown date, edits the entry that already exists for a
 * picked date, and adds a new one otherwise.
 */
package com.ixriren.demo.ui;

import static com.ixriren.demo.ui.RealtimeDatabaseTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.util.TodaysPoem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class TodaysPoemTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void clearDatabase() {
        // Clearing before each test lets the stored-entry counts below start from zero.
        RealtimeDatabaseTestSupport.clear();
    }

    /** Picks a date in the date picker the screen has just opened (month zero-based, as Android's). */
    private static void pickDate(int year, int month, int day) {
        // The first idle lets the dialog open after the calendar click; the second lets the picked
        // date's data load.
        idle();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void hubLeadsToTodaysPoemAndPoemList() {
        PoemAndTodaysPoemActivity hub = Robolectric.buildActivity(PoemAndTodaysPoemActivity.class).setup().get();
        hub.findViewById(R.id.relatie_first).performClick();
        assertEquals(TodaysPoemActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        hub.findViewById(R.id.relatie_second).performClick();
        assertEquals(PoemActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void showsPoemOfTodayOrPickedDateOrNoPoemPanelAndSharesIt() {
        // The same "dd.MM.yy" format the screens use as the poem's date key.
        String today = new SimpleDateFormat("dd.MM.yy", Locale.getDefault()).format(new Date());
        // The constructor arguments are title, poem text, date and entry id.
        RealtimeDatabaseTestSupport.push("todayspoem", new TodaysPoem("Today *one*", "today lines", today, "t"));
        RealtimeDatabaseTestSupport.push("todayspoem", new TodaysPoem("Older", "older lines", "02.01.20", "o"));
        TodaysPoemActivity activity = Robolectric.buildActivity(TodaysPoemActivity.class).setup().get();
        idle();
        assertEquals(today, text(activity, R.id.textViewDate));
        // Asterisks are removed from the displayed title, while the shared text keeps them.
        assertEquals("Today one", text(activity, R.id.titlePoemTextView));
        assertEquals("today lines", text(activity, R.id.poemTextView));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.poemLayout).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.noPDfLayout).getVisibility());

        activity.findViewById(R.id.poemShare).performClick();
        // The share goes through a chooser, so the real send intent is in EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the raw title, a newline, the poem, a newline, then share_text
        // followed by the package name.
        assertEquals("Today *one*\ntoday lines\n" + app.getString(R.string.share_text) + app.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.imageCalander).performClick();
        // Month 0 is January, so the date key is "02.01.20".
        pickDate(2020, 0, 2);
        assertEquals("02.01.20", text(activity, R.id.textViewDate));
        assertEquals("Older", text(activity, R.id.titlePoemTextView));
        assertEquals("older lines", text(activity, R.id.poemTextView));

        activity.findViewById(R.id.imageCalander).performClick();
        // No poem exists for "03.01.20", so the no-poem panel replaces both the poem and the share
        // button.
        pickDate(2020, 0, 3);
        assertEquals("03.01.20", text(activity, R.id.textViewDate));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noPDfLayout).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.poemLayout).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.poemShare).getVisibility());
    }

    @Test
    public void addChecksFieldsAndStoresPoemForShownDate() {
        TodaysPoemAddActivity add = Robolectric.buildActivity(TodaysPoemAddActivity.class).setup().get();
        idle();
        View submit = add.findViewById(R.id.buttonSubmit);
        submit.performClick();
        // An empty form fails on the title first; the poem text is checked only once a title is
        // present.
        assertEquals(app.getString(R.string.string_write_poem_title), ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.editTextPoemTitle)).setText("Morning");
        submit.performClick();
        assertEquals(app.getString(R.string.string_write_poem), ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.editTextPoem)).setText("Sun on the hills");
        submit.performClick();
        assertEquals(app.getString(R.string.string_poem_add_successfully), ShadowToast.getTextOfLatestToast());
        // A successful submit closes the screen.
        assertTrue(add.isFinishing());

        List<TodaysPoem> stored = RealtimeDatabaseTestSupport.read("todayspoem", TodaysPoem.class);
        assertEquals(1, stored.size());
        assertEquals("Sun on the hills", stored.get(0).getPoemString());
        // The entry is stored under the date the screen shows, which is today by default.
        assertEquals(text(add, R.id.textviewDate), stored.get(0).getPoemDate());
    }

    @Test
    public void editsLoadedDatesPoemAndDateWithoutPoemGetsNewEntry() {
        DatabaseReference poems = FirebaseDatabase.getInstance().getReference("todayspoem");
        String key = poems.push().getKey();
        // The entry is written under its own push key, which is also stored as its id, so an edit
        // can target this node.
        poems.child(key).setValue(new TodaysPoem("Spring", "buds", "10.02.24", key));
        TodaysPoemAddActivity add = Robolectric.buildActivity(TodaysPoemAddActivity.class).setup().get();
        EditText title = add.findViewById(R.id.editTextPoemTitle);
        EditText poem = add.findViewById(R.id.editTextPoem);
        add.findViewById(R.id.imageCalander).performClick();
        // Month 1 is February, so this loads the stored "10.02.24" poem into the form.
        pickDate(2024, 1, 10);
        assertEquals("Spring", title.getText().toString());
        assertEquals("buds", poem.getText().toString());
        poem.setText("blossoms");
        add.findViewById(R.id.buttonSubmit).performClick();
        idle();
        List<TodaysPoem> stored = RealtimeDatabaseTestSupport.read("todayspoem", TodaysPoem.class);
        // The count stays at one, so the submit rewrote the existing entry rather than adding
        // another.
        assertEquals(1, stored.size());
        assertEquals("blossoms", stored.get(0).getPoemString());

        // A date without a poem empties the form; its submit adds a new entry and leaves 10.02.24's alone.
        add.findViewById(R.id.imageCalander).performClick();
        pickDate(2024, 1, 11);
        assertEquals("", title.getText().toString());
        // A later change to 10.02.24's poem no longer reaches the form, which now holds 11.02.24.
        poems.child(key).setValue(new TodaysPoem("Spring", "leaves", "10.02.24", key));
        idle();
        assertEquals("", title.getText().toString());
        title.setText("Rain");
        poem.setText("drops");
        add.findViewById(R.id.buttonSubmit).performClick();
        stored = RealtimeDatabaseTestSupport.read("todayspoem", TodaysPoem.class);
        // The new date became a second entry, and the first entry kept its later "leaves" change
        // and its date.
        assertEquals(2, stored.size());
        assertEquals("leaves", stored.get(0).getPoemString());
        assertEquals("10.02.24", stored.get(0).getPoemDate());
        assertEquals("drops", stored.get(1).getPoemString());
        assertEquals("11.02.24", stored.get(1).getPoemDate());
    }
}

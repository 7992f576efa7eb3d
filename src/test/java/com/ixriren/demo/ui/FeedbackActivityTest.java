/*
 * Tests the feedback form. Pressing Send checks the name, the suggestion, that an email is present
 * and then its format, in that order. Each failure shows one toast and starts nothing. Valid input
 * starts an ACTION_SENDTO mail whose body gains a contact line and a device line only when those
 * fields are filled. type sets an EditText by id, and send presses Send and returns the latest
 * toast.
 */
package com.ixriren.demo.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.ixriren.brahmakumaris.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    private static void type(FeedbackActivity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    /**
     * The latest toast may be left from an earlier send, so each step changes the input to one
     * that expects a different message.
     */
    private static String send(FeedbackActivity activity) {
        activity.findViewById(R.id.btnSend).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void checksNameSuggestionEmailAndItsFormatInThatOrder() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // The email is invalid from the start, so the name and suggestion messages show that those
        // checks run before any email check.
        type(activity, R.id.emailEdtTxtview, "not an address");
        // A name of only spaces is rejected like an empty one, so the name is trimmed before the
        // check.
        type(activity, R.id.nameEdtTxtview, "   ");
        assertEquals("Please Enter Name", send(activity));
        type(activity, R.id.nameEdtTxtview, "Asha");
        assertEquals("Please Enter Suggestions", send(activity));
        type(activity, R.id.suggestionEdtTxtview, "More songs");
        type(activity, R.id.emailEdtTxtview, "");
        assertEquals("Please Enter Email", send(activity));
        type(activity, R.id.emailEdtTxtview, "not an address");
        assertEquals("Please Enter Valid Email", send(activity));
        // No failed send started any activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void validInputStartsTheMailWithContactAndDeviceLinesOnlyWhenGiven() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        type(activity, R.id.nameEdtTxtview, "Asha");
        // The spaces around the suggestion are trimmed in the body below.
        type(activity, R.id.suggestionEdtTxtview, " More songs ");
        type(activity, R.id.emailEdtTxtview, "asha@mail.example");
        activity.findViewById(R.id.btnSend).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // A bare mailto: URI with the address in EXTRA_EMAIL; SENDTO with mailto offers only apps
        // that handle mail.
        assertEquals(Uri.parse("mailto:"), mail.getData());
        assertArrayEquals(new String[]{"feedback@app.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Sample App Suggestions", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // Without the optional fields, the body is From, Email and Suggestion, each separated by a
        // blank line.
        assertEquals("From: Asha\n\nEmail: asha@mail.example\n\nSuggestion: More songs", mail.getStringExtra(Intent.EXTRA_TEXT));

        type(activity, R.id.contactNumberEdtTxtview, "9876543210");
        type(activity, R.id.mobileDetailEdtTxtview, "Pixel 8");
        activity.findViewById(R.id.btnSend).performClick();
        // Contact follows From after a single newline, and Device comes after Suggestion with a
        // blank line between them.
        assertEquals("From: Asha\nContact: 9876543210\n\nEmail: asha@mail.example\n\nSuggestion: More songs\n\nDevice: Pixel 8",
                shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
    }
}

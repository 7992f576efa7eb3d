/*
 * Builds a plain-text send intent, wraps it in a system chooser titled with the share string, and
 * starts that chooser.
 */
package app.util;

import android.content.Context;
import android.content.Intent;

import com.ixriren.brahmakumaris.R;

public class ShareHelper {
    /**
     * Offers the text to other apps through the system chooser.
     */
    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(intent, context.getString(R.string.share));
        // The new-task flag lets a context that is not an activity, such as the application, start
        // the chooser.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}

package app.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionHelper {
    /**
     * Returns true only if the permission is already granted. Otherwise it starts a request and
     * returns false; the result arrives in onRequestPermissionsResult with requestCode.
     * negativeListener runs on Cancel.
     */
    public static boolean requestPermission(final Activity activity, final String permission, final int requestCode, String message, DialogInterface.OnClickListener negativeListener) {
        // The rationale branch is taken only after an earlier denial that did not select "don't
        // ask again".
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                // Show an explanation to the user *asynchronously*
                new AlertDialog.Builder(activity)
                        .setMessage(message)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Prompt the user once explanation has been shown
                                ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
                            }
                        })
                        .setNegativeButton("Cancel", negativeListener)
                        .show();
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
            }
            return false; // Permission is not granted yet
        }
        return true; // Permission is already granted
    }
}

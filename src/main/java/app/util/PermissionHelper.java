package app.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

public class PermissionHelper {
    /**
     * Returns true only if the permission is already granted. Otherwise it starts a request and
     * returns false; the result arrives in onRequestPermissionsResult with requestCode.
     * negativeListener runs on Cancel.
     */
    public static boolean checkAndRequestPermission(final Activity activity, final String permission, final int requestCode, String message, DialogInterface.OnClickListener negativeListener) {
        // The rationale branch is taken only after an earlier denial that did not select "don't
        // ask again".
        if (androidx.core.content.a_2.a(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                // Show an explanation to the user *asynchronously*
                new androidx.appcompat.app.a_2.a_3(activity)
                        .d(message)
                        .g("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Prompt the user once explanation has been shown
                                ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
                            }
                        })
                        .e("Cancel", negativeListener)
                        .j();
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
            }
            return false; // Permission is not granted yet
        }
        return true; // Permission is already granted
    }
}

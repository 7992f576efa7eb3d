/*
 * Reports whether ConnectivityManager has an active default network; a non-null NetworkInfo counts
 * even while it is still connecting.
 */
package com.ixriren.demo.model;

import android.content.Context;
import android.net.ConnectivityManager;

public class InternetConnection {

    public static boolean checkConnection(Context context) {
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null;
    }

}

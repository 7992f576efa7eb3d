/*
 * Broadcast receiver that only logs an error-level message whenever any broadcast reaches it.
 */
package com.ixriren.demo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class JobServiceReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's contents and the context go unused here.
        Log.e("reciverStatus"," BROADCAST RECIVER IS CALLED");
    }
}

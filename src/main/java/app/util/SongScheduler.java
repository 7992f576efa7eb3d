package app.util;

import android.content.Context;

import com.ixriren.brahmakumaris.R;

/**
 * Creating one sets the daily traffic-control song alarms, one per time in R.array.time.
 */
public class SongScheduler {
    public SongScheduler(Context context, int songType) {
        ToastHelper.scheduleTrafficAlarms(context, context.getResources().getStringArray(R.array.time), songType);
    }
}

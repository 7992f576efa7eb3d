/*
 * Builds a day.month.year string in which a day or month below 10 gets a leading "0", while the
 * year is used as given; day 7 and month 11 give "07.11." followed by the year.
 */
package app.util;

import android.util.Log;

public class DateFormatHelper {
    public static String formatDate(int mDay, int mMonth, int mYear) {
        String formattedDate;

        if (mMonth < 10) {

            if (mDay < 10) {
                formattedDate = "0" + mDay + ".0" + mMonth + "." + mYear;
            } else {
                formattedDate = mDay + ".0" + mMonth + "." + mYear;
            }
        } else {
            if (mDay < 10) {
                formattedDate = "0" + mDay + "." + mMonth + "." + mYear;
            } else {
                formattedDate = mDay + "." + mMonth + "." + mYear;
            }
        }

        // Logs the raw inputs next to the result at info level, under a fixed tag.
        Log.i("TAG", mDay + "." + mMonth + "." + mYear + " : dd.MM.yy : " + formattedDate);

        return formattedDate;
    }
}

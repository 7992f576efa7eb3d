/*
 * Checks that DateFormatHelper.formatDate joins day, month and year with dots, pads a one-digit
 * day or month to two digits, and prints the year as given. For example, 25, 12, 2024 gives
 * "25.12.2024", while 5, 3, 24 gives "05.03.24".
 */
package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateFormatHelperTest {

    @Test
    public void padsDayAndMonthAndKeepsYear() {
        assertEquals("05.03.24", DateFormatHelper.formatDate(5, 3, 24));
        assertEquals("15.03.24", DateFormatHelper.formatDate(15, 3, 24));
        assertEquals("05.11.24", DateFormatHelper.formatDate(5, 11, 24));
        assertEquals("25.12.2024", DateFormatHelper.formatDate(25, 12, 2024));
    }
}

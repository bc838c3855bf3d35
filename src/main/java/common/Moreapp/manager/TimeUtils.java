/*
 * Formats the current time as text in one fixed pattern.
 */
package common.Moreapp.manager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /**
     * Now, as TimeConstants.TIMESTAMP_MILI_FORMAT writes it.
     */
    public static String getTimeStampMili() {
        // Locale.US keeps the digits ASCII on any device, and a new formatter on each call means
        // no formatter instance is shared.
        return new SimpleDateFormat(TimeConstants.TIMESTAMP_MILI_FORMAT, Locale.US).format(new Date());
    }
}

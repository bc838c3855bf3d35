/*
 * Date-time pattern strings; both constants hold the same seconds-precision pattern.
 */
package common.Moreapp.manager;

public class TimeConstants {
    public static final String TIMESTAMP_MILI_FORMAT 	= "yyyy-MM-dd HH:mm:ss";
    public static final String TIMESTAMP_FORMAT		 	= "yyyy-MM-dd HH:mm:ss";
}

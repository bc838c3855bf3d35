package common.Moreapp.manager;

public class TimeConstants {
    /**
     * kk gives hours 1-24, so midnight prints as 24.
     */
    public static final String TIMESTAMP_MILI_FORMAT 	= "yyyy-MM-dd kk:mm:ss";
    public static final String TIMESTAMP_FORMAT		 	= "yyyy-MM-dd kk:mm:ss";
}

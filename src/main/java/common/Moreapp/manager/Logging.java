package common.Moreapp.manager;

import android.util.Log;

/**
 * Debug logging of the module, under one tag unless the caller names its own.
 */
public class Logging {
    private static final String TAG = "CricTez";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}

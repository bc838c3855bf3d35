/*
 * Reads and writes the app's flags and the server sync time in one private SharedPreferences file
 * named settings, with each setting under its own key. Writes use apply, which updates the
 * in-memory values at once and saves them to disk in the background, so a read made right after a
 * write already sees the new value.
 */
package common.Moreapp.adapter.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in SharedPreferences.
 */
public class SettingsPreferences {
    private static final String PREFERENCES_NAME = "settings";
    private static final String MATCH_LIVE_FETCH = "match_live_fetch";
    private static final String SERVER_TO_LOCAL_LAST_MODIFIED_TIME = "server_to_local_last_modified_time";
    private static final String RATE_APP_ON = "rate_app_on";
    private static final String REMOVE_ADS_PURCHASED = "remove_ads_purchased";

    /**
     * Each call asks the context for the file again. For a given name the platform returns the
     * same shared instance within the process.
     */
    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static void setMatchLiveFetch(Context context, boolean isNeedToFetch) {
        getPreferences(context).edit().putBoolean(MATCH_LIVE_FETCH, isNeedToFetch).apply();
    }

    public static void setServerToLocalLastModifiedTime(Context context, String time) {
        getPreferences(context).edit().putString(SERVER_TO_LOCAL_LAST_MODIFIED_TIME, time).apply();
    }

    public static String getServerToLocalLastModifiedTime(Context context) {
        // Returns an empty string when no sync time has been saved yet.
        return getPreferences(context).getString(SERVER_TO_LOCAL_LAST_MODIFIED_TIME, "");
    }

    /**
     * On until a rating switches it off.
     */
    public static boolean isRateAppOn(Context context) {
        return getPreferences(context).getBoolean(RATE_APP_ON, true);
    }

    public static void setRateAppOn(Context context, boolean isOn) {
        getPreferences(context).edit().putBoolean(RATE_APP_ON, isOn).apply();
    }

    public static boolean isRemoveAdsPurchased(Context context) {
        // Defaults to false, so a fresh install shows ads until a successful purchase sets it.
        return getPreferences(context).getBoolean(REMOVE_ADS_PURCHASED, false);
    }

    public static void setRemoveAdsPurchased(Context context, boolean isPurchased) {
        getPreferences(context).edit().putBoolean(REMOVE_ADS_PURCHASED, isPurchased).apply();
    }
}

package common.Moreapp.adapter.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.tormero.crictez.live.streaming.R;

import common.Moreapp.manager.Logging;

/**
 * What the screens share: the banner ads, the store page, feedback, about, links and toasts.
 */
public class AppUtils {
    private static final String FEEDBACK_EMAIL = "feedback@app-support.example";

    /**
     * Ads are shown until remove-ads is bought.
     */
    public static boolean isBannerAdsNeedToShow(Context context) {
        return !SettingsPreferences.isRemoveAdsPurchased(context);
    }

    /**
     * Puts a banner in the layout while ads are wanted; afterwards the layout is left empty.
     */
    public static void setAdsView(Activity activity, RelativeLayout adsLayout, String adUnitId) {
        adsLayout.removeAllViews();
        if (isBannerAdsNeedToShow(activity)) {
            AdView adView = new AdView(activity);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(adUnitId);
            adsLayout.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Opens the app's page in the store.
     */
    public static void updateApp(Context context) {
        launchUrl(context, "market://details?id=" + context.getPackageName());
    }

    public static void sendFeedbackByEmail(Context context) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + FEEDBACK_EMAIL));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        context.startActivity(intent);
    }

    public static void showAbout(Activity activity) {
        String version = "";
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logging.d("showAbout er->" + e.getMessage());
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.about)
                .setMessage(activity.getString(R.string.app_name) + " " + version)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    public static void launchUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * The user rated the app, so the rate prompt is not shown again.
     */
    public static void updateRateClicked(Context context) {
        SettingsPreferences.setRateAppOn(context, false);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}

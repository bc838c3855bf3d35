package billing;

import android.app.Activity;

/**
 * Stand-in for the store's billing service, which can't be had here: every purchase answers
 * unpaid (USER_CANCELED). Nothing in the app changes that answer.
 */
public final class PlayBilling {
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;

    public interface PurchaseListener {
        void onPurchaseResult(String sku, int responseCode);
    }

    private static int answer = USER_CANCELED;

    public static void purchase(Activity activity, String sku, PurchaseListener listener) {
        listener.onPurchaseResult(sku, answer);
    }
}

/*
 * A lazily created singleton hands a purchase of the given SKU to PlayBilling. On an OK result it
 * records remove-ads as bought in SettingsPreferences, then broadcasts the remove-ads action so
 * that receivers can react.
 */
package com.tormero.crictez.live.streaming.util;

import android.app.Activity;
import android.content.Intent;

import com.tormero.crictez.live.streaming.Manifest;

import billing.PlayBilling;
import common.Moreapp.adapter.config.SettingsPreferences;

/**
 * Runs the in-app purchases. A completed remove-ads purchase is stored and broadcast, so the open
 * screens drop their banners.
 */
public class InAppPurchaseManager {

    private static InAppPurchaseManager sInstance;

    public static synchronized InAppPurchaseManager getInstance() {
        if (sInstance == null) {
            sInstance = new InAppPurchaseManager();
        }
        return sInstance;
    }

    public void startPurchaseFlow(final Activity activity, String sku) {
        PlayBilling.purchase(activity, sku, new PlayBilling.PurchaseListener() {
            @Override
            public void onPurchaseResult(String sku, int responseCode) {
                if (responseCode == PlayBilling.OK) {
                    // The flag is written before the broadcast, so a receiver that reads it sees
                    // it already set. Only receivers that hold the C2D_MESSAGE permission get the
                    // broadcast.
                    SettingsPreferences.setRemoveAdsPurchased(activity, true);
                    activity.sendBroadcast(new Intent("android.action.ACTION_REMOVE_ADS_PURCHASED"),
                            Manifest.permission.C2D_MESSAGE);
                }
            }
        });
    }
}

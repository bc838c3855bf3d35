package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener (no ad service here).
 */
public abstract class AdListener {
    public void onAdClosed() {
    }
}

package com.google.android.gms.ads;

// Stand-in for the mobile ads listener: empty callbacks that callers override.
public class AdListener {
    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}

/*
 * Receives load events for one native ad in a feed row and binds the ad into the row's container
 * once it is ready. The other callbacks only log under the "WALLPAPERADAPTER" tag.
 */
package com.lanrato.vidi.Adapters;

import android.util.Log;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

class NativeAdLoadListener implements NativeAdListener {
    final FeedAdapter.NativeAdHolder viewHolder;
    final View container;

    NativeAdLoadListener(FeedAdapter.NativeAdHolder viewHolder, View container) {
        this.viewHolder = viewHolder;
        this.container = container;
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d("WALLPAPERADAPTER", "Native ad clicked!");
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d("WALLPAPERADAPTER", "Native ad is loaded and ready to be displayed!");
        // Binds only while the holder still refers to this exact ad object. If the row has since
        // been given another ad, this late result is ignored, so a row never shows an ad meant for
        // a different load.
        if (viewHolder.nativeAd != null && viewHolder.nativeAd == ad) {
            viewHolder.bindAd(viewHolder.nativeAd, container);
        }
    }

    @Override
    public void onError(Ad ad, AdError error) {
        // A failure is only logged; nothing is bound, so the container stays as it was.
        Log.e("WALLPAPERADAPTER", "Native ad failed to load: " + error.getErrorMessage());
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d("WALLPAPERADAPTER", "Native ad impression logged!");
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        Log.e("WALLPAPERADAPTER", "Native ad finished downloading all assets.");
    }
}

/*
 * Continues the WhatsApp share flow after the interstitial is closed. It calls the adapter's
 * ad-closed hook, then starts the "hq" download of the stored row with "com.whatsapp" as the
 * target.
 */
package com.lanrato.vidi.Adapters;

import android.os.AsyncTask;

import com.google.android.gms.ads.AdListener;

class WhatsAppInterstitialListener extends AdListener {
    final WhatsAppLikeListener likeListener;

    WhatsAppInterstitialListener(WhatsAppLikeListener likeListener) {
        this.likeListener = likeListener;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        // The adapter hears of the closed ad before the download task is queued.
        likeListener.adapter.onInterstitialClosed();
        likeListener.adapter.new DownloadTask().executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR,
                likeListener.adapter.items.get(likeListener.position).getVideoUrl(),
                likeListener.adapter.items.get(likeListener.position).getTitle(), "hq", likeListener.position,
                "com.whatsapp");
    }
}

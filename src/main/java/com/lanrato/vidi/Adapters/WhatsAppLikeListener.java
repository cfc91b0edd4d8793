/*
 * Handles the end of the like animation on a feed row's WhatsApp button. It resets the button,
 * shows the loaded interstitial when shouldShowAd agrees, and defers the download to
 * WhatsAppInterstitialListener. Otherwise it starts the "hq" download at once. Every path passes
 * "com.whatsapp".
 */
package com.lanrato.vidi.Adapters;

import android.os.AsyncTask;

import com.like.LikeButton;
import com.like.OnAnimationEndListener;

class WhatsAppLikeListener implements OnAnimationEndListener {
    final FeedAdapter adapter;
    final FeedAdapter.WallpaperViewHolder viewHolder;
    final int position;

    WhatsAppLikeListener(FeedAdapter adapter, FeedAdapter.WallpaperViewHolder viewHolder, int position) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.position = position;
    }

    @Override
    public void onAnimationEnd(LikeButton likeButton) {
        // Un-likes the button so it does not stay marked after the animation plays.
        viewHolder.whatsappButton.setLiked(false);

        if (adapter.interstitialAd.isLoaded()) {
            if (adapter.shouldShowAd()) {
                adapter.interstitialAd.show();
                // Set after show(); this listener's onAdClosed is what starts the download on this
                // branch.
                adapter.interstitialAd.setAdListener(new WhatsAppInterstitialListener(this));
            } else {
                adapter.new DownloadTask().executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR,
                        adapter.items.get(position).getVideoUrl(),
                        adapter.items.get(position).getTitle(), "hq", position, "com.whatsapp");
            }
        } else {
            // With no loaded ad, shouldShowAd is not called and the download starts directly.
            adapter.new DownloadTask().executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR,
                    adapter.items.get(position).getVideoUrl(),
                    adapter.items.get(position).getTitle(), "hq", position, "com.whatsapp");
        }
    }
}

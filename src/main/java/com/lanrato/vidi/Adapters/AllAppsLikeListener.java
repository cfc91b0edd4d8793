/*
 * Handles the end of the like animation on a feed row's generic share button. It first resets the
 * button. If the adapter's interstitial is loaded and shouldShowAd agrees, it shows the ad and
 * hands the download to AllAppsInterstitialListener. Otherwise it starts the "hq" download at
 * once. Every path passes "com.android.all" as the last download argument.
 */
package com.lanrato.vidi.Adapters;

import android.os.AsyncTask;

import com.like.LikeButton;
import com.like.OnAnimationEndListener;

class AllAppsLikeListener implements OnAnimationEndListener {
    final FeedAdapter adapter;
    final FeedAdapter.WallpaperViewHolder viewHolder;
    final int position;

    AllAppsLikeListener(FeedAdapter adapter, FeedAdapter.WallpaperViewHolder viewHolder, int position) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.position = position;
    }

    @Override
    public void onAnimationEnd(LikeButton likeButton) {
        // Puts the button back to unliked, so it does not stay in the liked state after the
        // animation ends.
        viewHolder.shareButton.setLiked(false);

        if (adapter.interstitialAd.isLoaded()) {
            if (adapter.shouldShowAd()) {
                adapter.interstitialAd.show();
                // On this path nothing is downloaded here; the new listener's onAdClosed starts
                // the download once the ad is dismissed.
                adapter.interstitialAd.setAdListener(new AllAppsInterstitialListener(this));
            } else {
                adapter.new DownloadTask().executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR,
                        adapter.items.get(position).getVideoUrl(),
                        adapter.items.get(position).getTitle(), "hq", position, "com.android.all");
            }
        } else {
            // With no loaded ad, shouldShowAd is never consulted.
            adapter.new DownloadTask().executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR,
                    adapter.items.get(position).getVideoUrl(),
                    adapter.items.get(position).getTitle(), "hq", position, "com.android.all");
        }
    }
}

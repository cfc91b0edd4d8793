/*
 * Builds feed rows from each ListItem's view type. It loads a fresh native ad for each ad row, and
 * for video rows it wires taps, favorite toggles and share buttons to separate listener classes
 * that call back into this adapter. Those listeners use shouldShowAd and the interstitial to gate
 * ads, and showOptions to offer play or download. DownloadTask resolves the stream off the main
 * thread and then either hands it to DownloadHelper or shares the downloaded file with a chosen
 * app. items is the caller's own list object, so the caller's changes appear after a notify call.
 */
package com.lanrato.vidi.Adapters;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.lanrato.vidi.Provider.FavoritesProvider;
import com.lanrato.vidi.Provider.PreferenceStore;
import com.lanrato.vidi.R;
import com.like.LikeButton;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;

import unnamed.Category;
import unnamed.ListItem;
import unnamed.Toaster;

/**
 * Video feed: view type 1 is the category header, 3 a native ad, anything else a video row.
 * Without statuses (favorites) an unfavorited row is removed from the list.
 */
public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType and onBindViewHolder read this by position, so it must not change without a
     * matching notify call.
     */
    List<ListItem> items;
    /**
     * Handed unchanged to each header's CategoryStatusAdapter. Null here turns favoritesOnly on.
     */
    List<Category> statuses;
    Activity activity;
    InterstitialAd interstitialAd;
    boolean favoritesOnly;
    /**
     * Counter behind shouldShowAd. Only checks by non-subscribers advance it.
     */
    private int adChecks = 0;

    public FeedAdapter(List<ListItem> items, List<Category> statuses, Activity activity) {
        this.items = items;
        this.statuses = statuses;
        this.activity = activity;
        this.favoritesOnly = statuses == null;
        // Loading starts at construction, before any tap can ask for it. onInterstitialClosed
        // requests the next one after each close.
        this.interstitialAd = new InterstitialAd(activity);
        this.interstitialAd.setAdUnitId(activity.getString(R.string.ad_unit_interstitial));
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The values must agree with onCreateViewHolder's switch, because onBindViewHolder casts
        // the holder by this same value.
        return items.get(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 1:
                // Every layout inflates against parent with attachToRoot false, so its layout
                // params apply.
                return new HeaderViewHolder(inflater.inflate(R.layout.item_feed_header, parent, false));
            case 3:
                return new NativeAdHolder(inflater.inflate(R.layout.item_native_ad, parent, false));
            // Any unlisted type, such as 0 or 2, falls through to the video row. A new type needs
            // its own case here and in onBindViewHolder.
            default:
                return new WallpaperViewHolder(inflater.inflate(R.layout.item_video, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 1:
                ((HeaderViewHolder) holder).categoryAdapter.notifyDataSetChanged();
                break;
            case 3:
                NativeAdHolder adHolder = (NativeAdHolder) holder;
                // A new NativeAd is created and requested on every bind, so a row that scrolls
                // back into view requests another ad. The load listener gets the holder and its
                // root view, the two arguments bindAd takes.
                adHolder.nativeAd = new NativeAd(activity, activity.getString(R.string.ad_placement_native));
                adHolder.nativeAd.setAdListener(new NativeAdLoadListener(adHolder, adHolder.itemView));
                adHolder.nativeAd.loadAd();
                break;
            default:
                WallpaperViewHolder viewHolder = (WallpaperViewHolder) holder;
                ListItem item = items.get(position);
                viewHolder.titleView.setText(item.getTitle());
                Picasso.with(activity.getApplicationContext()).load(item.getImage()).error(R.drawable.placeholder).placeholder(R.drawable.placeholder).into(viewHolder.imageView);

                // Image, title, card and the whole row each get their own listener class. A tap is
                // handled by the innermost clickable view it lands on.
                viewHolder.imageView.setOnClickListener(new WallpaperOpenListener(this, position));
                viewHolder.titleView.setOnClickListener(new WallpaperPressListener(this, position));
                viewHolder.cardView.setOnClickListener(new WallpaperTapListener(this, position));
                viewHolder.itemView.setOnClickListener(new WallpaperViewListener(this, position));
                // Taps between the buttons must not open the options dialog.
                viewHolder.shareBar.setOnClickListener(new NoOpClickListener(this));

                // Favorite state is re-read from preferences on every bind by comparing IDs, which
                // parses the stored JSON again for each row.
                FavoritesProvider favoritesProvider = new FavoritesProvider(activity);
                List<ListItem> favorites = favoritesProvider.getFavorites();
                boolean favorite = false;
                // The null check covers getFavorites returning null before the first save; in that
                // case favorite stays false.
                for (int i = 0; favorites != null && i < favorites.size(); i++) {
                    if (favorites.get(i).getId().equals(item.getId())) {
                        favorite = true;
                    }
                }
                // The stored state is applied first, then the listener is replaced with one for
                // this position. The same provider instance is passed on so the toggle can update
                // the stored list.
                viewHolder.favoriteButton.setLiked(favorite);
                viewHolder.favoriteButton.setOnLikeListener(new FavoriteToggleListener(this, favoritesProvider, position, viewHolder));

                // Share buttons are LikeButtons whose animation-end callbacks run the share
                // listeners, so a share starts only after the tap animation finishes.
                viewHolder.whatsappButton.setOnAnimationEndListener(new WhatsAppLikeListener(this, viewHolder, position));
                viewHolder.facebookButton.setOnAnimationEndListener(new FacebookLikeListener(this, viewHolder, position));
                viewHolder.messengerButton.setOnAnimationEndListener(new FacebookMessengerLikeListener(this, viewHolder, position));
                viewHolder.instagramButton.setOnAnimationEndListener(new InstagramLikeListener(this, viewHolder, position));
                viewHolder.shareButton.setOnAnimationEndListener(new AllAppsLikeListener(this, viewHolder, position));
                break;
        }
    }

    /**
     * No ads for subscribers; otherwise every third check allows one.
     */
    boolean shouldShowAd() {
        // Subscribers return before the counter moves. For others, calls 1, 2 and 3 give false,
        // false and true, and call 6 is the next true.
        if (new PreferenceStore(activity.getApplicationContext()).getString("SUBSCRIBED").equals("TRUE")) {
            return false;
        }
        adChecks++;
        return adChecks % 3 == 0;
    }

    void onInterstitialClosed() {
        // An interstitial can be shown only once, so a new one is requested right after each
        // close.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The item order must match the cases of DownloadDialogListener.
     */
    void showOptions(String url, String title, String type, int position) {
        CharSequence[] options = {
                activity.getString(R.string.option_play),
                activity.getString(R.string.option_download_hq),
                activity.getString(R.string.option_download_hd),
                activity.getString(R.string.option_cancel)};
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(options, new DownloadDialogListener(this, url, title, position))
                .show();
    }

    /**
     * Params: url, title, quality, position, package. With no package ("") the stream goes to
     * DownloadHelper; with one, the file is downloaded here and sent to that app
     * ("com.android.all": any app).
     */
    class DownloadTask extends AsyncTask<Object, Void, String> {
        /**
         * Written in doInBackground and read in onPostExecute. AsyncTask runs these two in that
         * order and makes the writes visible, so no locking is needed.
         */
        String title;
        String quality;
        String packageName;
        File file;

        @Override
        protected String doInBackground(Object... params) {
            title = (String) params[1];
            quality = (String) params[2];
            packageName = (String) params[4];
            // The page url, the fixed "1" and the quality go to StreamResolver. A null result
            // means no stream, and onPostExecute reports it.
            String stream = StreamResolver.resolveStream((String) params[0], "1", quality);
            // An empty package leaves the download to DownloadHelper, so nothing is written here.
            // packageName must not be null, or equals throws.
            if (stream == null || packageName.equals("")) {
                return stream;
            }
            // The external cache lies under the provider's external-path root.
            file = new File(activity.getExternalCacheDir(), DownloadHelper.sanitizeFileName(title) + ".mp4");
            try {
                InputStream in = new URL(stream).openStream();
                // FileOutputStream replaces any earlier cache file made for the same sanitized
                // title.
                OutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                out.close();
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
                // Any I/O failure becomes null, so the user sees the unavailable toast instead of
                // a share of a partial file.
                return null;
            }
            // On this path the stream URL serves only as a non-null success marker for
            // onPostExecute.
            return stream;
        }

        @Override
        protected void onPostExecute(String stream) {
            // Runs on the main thread, so toasts and startActivity are allowed here.
            if (stream == null) {
                Toaster.error(activity, activity.getString(R.string.Dunavailable), Toast.LENGTH_LONG, true).show();
                return;
            }
            if (packageName.equals("")) {
                DownloadHelper.downloadVideo(activity, stream, title, quality);
                return;
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("video/mp4");
            // Uses the same authority string as ShareSavedClickListener. The read grant lets the
            // target app open the cached file.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The "com.android.all" marker leaves the target open, so Android picks the handler or
            // asks the user. Any other value restricts the share to that one app.
            if (!packageName.equals("com.android.all")) {
                intent.setPackage(packageName);
            }
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // The same not-installed message shows for any package that cannot receive the
                // share.
                Toaster.error(activity, activity.getString(R.string.whatsapp_not_installed), Toast.LENGTH_SHORT, true).show();
            }
        }
    }

    /**
     * A non-static inner class, so it can read activity and statuses. Each header holder builds
     * its own horizontal list with a new CategoryStatusAdapter.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        final CategoryStatusAdapter categoryAdapter;

        HeaderViewHolder(View itemView) {
            super(itemView);
            RecyclerView recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view_item_feed_header);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            // A null entry in statuses becomes the show-all tile in CategoryStatusAdapter.
            categoryAdapter = new CategoryStatusAdapter(statuses, activity);
            recyclerView.setAdapter(categoryAdapter);
        }
    }

    class NativeAdHolder extends RecyclerView.ViewHolder {
        /**
         * Replaced with a freshly created ad on every bind.
         */
        NativeAd nativeAd;
        final TextView titleView;
        final TextView bodyView;
        final TextView actionView;

        NativeAdHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.text_view_title_item_native_ad);
            bodyView = (TextView) itemView.findViewById(R.id.text_view_body_item_native_ad);
            actionView = (TextView) itemView.findViewById(R.id.text_view_action_item_native_ad);
        }

        void bindAd(NativeAd ad, View container) {
            // unregisterView detaches the ad from any earlier view before the container is
            // registered for clicks.
            ad.unregisterView();
            titleView.setText(ad.getAdvertiserName());
            bodyView.setText(ad.getAdBodyText());
            actionView.setText(ad.getAdCallToAction());
            ad.registerViewForInteraction(container);
        }
    }

    /**
     * Every view is looked up once here and reused across binds.
     */
    class WallpaperViewHolder extends RecyclerView.ViewHolder {
        final CardView cardView;
        final ImageView imageView;
        final TextView titleView;
        final View shareBar;
        final LikeButton favoriteButton;
        final LikeButton whatsappButton;
        final LikeButton facebookButton;
        final LikeButton messengerButton;
        final LikeButton instagramButton;
        final LikeButton shareButton;

        WallpaperViewHolder(View itemView) {
            super(itemView);
            cardView = (CardView) itemView.findViewById(R.id.card_view_item_video);
            imageView = (ImageView) itemView.findViewById(R.id.image_view_item_video);
            titleView = (TextView) itemView.findViewById(R.id.text_view_title_item_video);
            shareBar = itemView.findViewById(R.id.linear_layout_share_item_video);
            favoriteButton = (LikeButton) itemView.findViewById(R.id.like_button_favorite_item_video);
            whatsappButton = (LikeButton) itemView.findViewById(R.id.like_button_whatsapp_item_video);
            facebookButton = (LikeButton) itemView.findViewById(R.id.like_button_facebook_item_video);
            messengerButton = (LikeButton) itemView.findViewById(R.id.like_button_messenger_item_video);
            instagramButton = (LikeButton) itemView.findViewById(R.id.like_button_instagram_item_video);
            shareButton = (LikeButton) itemView.findViewById(R.id.like_button_share_item_video);
        }
    }
}

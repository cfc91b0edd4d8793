/*
 * Toggles whether the feed item at a captured position is stored as a favorite in
 * FavoritesProvider. liked and unLiked run the same steps. Each reads the saved list, treating
 * null as empty, and looks for the item by id. It then appends the item or rebuilds the list
 * without it, and sets the button to match. The stored list decides the outcome, not which
 * callback fired, so the button and storage line up even if they had drifted apart. In the
 * favorites-only view, a removed item is also dropped from the adapter.
 */
package com.lanrato.vidi.Adapters;

import com.lanrato.vidi.Provider.FavoritesProvider;
import com.like.LikeButton;
import com.like.OnLikeListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListItem;

class FavoriteToggleListener implements OnLikeListener {
    final FeedAdapter adapter;
    final FavoritesProvider favoritesStore;
    final int position;
    final FeedAdapter.WallpaperViewHolder viewHolder;

    FavoriteToggleListener(FeedAdapter adapter, FavoritesProvider favoritesStore,
                           int position, FeedAdapter.WallpaperViewHolder viewHolder) {
        this.adapter = adapter;
        this.favoritesStore = favoritesStore;
        this.position = position;
        this.viewHolder = viewHolder;
    }

    @Override
    public void liked(LikeButton likeButton) {
        List<ListItem> favorites = this.favoritesStore.getFavorites();
        if (favorites == null) {
            favorites = new ArrayList<>();
        }

        boolean alreadyFavorite = false;
        // Every entry is scanned without an early exit; any entry whose getId equals the item's id
        // sets the flag.
        for (int i = 0; i < favorites.size(); i++) {
            if (favorites.get(i).getId().equals(this.adapter.items.get(this.position).getId())) {
                alreadyFavorite = true;
            }
        }

        if (!alreadyFavorite) {
            // Builds a fresh list and appends to that, rather than changing the list that
            // getFavorites returned.
            ArrayList<ListItem> updated = new ArrayList<>();
            for (int i = 0; i < favorites.size(); i++) {
                updated.add(favorites.get(i));
            }
            updated.add(this.adapter.items.get(this.position));
            this.favoritesStore.setFavorites(updated);
            this.viewHolder.favoriteButton.setLiked(true);
        } else {
            // Keeps each entry whose id differs, so every copy with this id is dropped. For
            // example, stored ids [3, 7, 3] with item id 3 become [7].
            ArrayList<ListItem> updated = new ArrayList<>();
            for (int i = 0; i < favorites.size(); i++) {
                if (!favorites.get(i).getId().equals(this.adapter.items.get(this.position).getId())) {
                    updated.add(favorites.get(i));
                }
            }
            // In the favorites-only view the row goes away too. After the removal, later positions
            // shift down by one, and notifyDataSetChanged redraws them all.
            if (this.adapter.favoritesOnly) {
                this.adapter.items.remove(this.position);
                this.adapter.notifyDataSetChanged();
            }
            this.favoritesStore.setFavorites(updated);
            this.viewHolder.favoriteButton.setLiked(false);
        }
    }

    @Override
    public void unLiked(LikeButton likeButton) {
        List<ListItem> favorites = this.favoritesStore.getFavorites();
        if (favorites == null) {
            favorites = new ArrayList<>();
        }

        boolean alreadyFavorite = false;
        for (int i = 0; i < favorites.size(); i++) {
            if (favorites.get(i).getId().equals(this.adapter.items.get(this.position).getId())) {
                alreadyFavorite = true;
            }
        }

        // If the item was not stored, un-liking still adds it and sets the button back to liked,
        // so the button keeps matching storage.
        if (!alreadyFavorite) {
            ArrayList<ListItem> updated = new ArrayList<>();
            for (int i = 0; i < favorites.size(); i++) {
                updated.add(favorites.get(i));
            }
            updated.add(this.adapter.items.get(this.position));
            this.favoritesStore.setFavorites(updated);
            this.viewHolder.favoriteButton.setLiked(true);
        } else {
            ArrayList<ListItem> updated = new ArrayList<>();
            for (int i = 0; i < favorites.size(); i++) {
                if (!favorites.get(i).getId().equals(this.adapter.items.get(this.position).getId())) {
                    updated.add(favorites.get(i));
                }
            }
            // Same favorites-only handling as in liked: the adapter's list loses the item and the
            // whole list is refreshed.
            if (this.adapter.favoritesOnly) {
                this.adapter.items.remove(this.position);
                this.adapter.notifyDataSetChanged();
            }
            this.favoritesStore.setFavorites(updated);
            this.viewHolder.favoriteButton.setLiked(false);
        }
    }
}

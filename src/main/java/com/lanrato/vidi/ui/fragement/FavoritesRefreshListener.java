/*
 * Reloads favorites on swipe-to-refresh, first resetting the fragment's shared ad counter so
 * placeholders are spaced from the first favorite again.
 */
package com.lanrato.vidi.ui.fragement;

import android.support.v4.widget.SwipeRefreshLayout;

class FavoritesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final FavoritesFragment fragment;

    FavoritesRefreshListener(FavoritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        this.fragment.adCounter = 0;
        this.fragment.loadFavorites();
    }
}

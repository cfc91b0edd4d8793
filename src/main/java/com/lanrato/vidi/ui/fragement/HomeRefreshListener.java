/*
 * On swipe-to-refresh, empties the home feed and categories and notifies the adapter so it drops
 * the stale rows. It then resets paging to page 0 with cursor "0", zeroes the ad counter and
 * re-enables load-more before restarting the chain through loadStatuses.
 */
package com.lanrato.vidi.ui.fragement;

import android.support.v4.widget.SwipeRefreshLayout;

class HomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final HomeFragment fragment;

    HomeRefreshListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        this.fragment.statuses.clear();
        this.fragment.items.clear();
        this.fragment.adapter.notifyDataSetChanged();
        this.fragment.adCounter = 0;
        this.fragment.page = 0;
        this.fragment.cursor = "0";
        this.fragment.canLoadMore = true;
        fragment.loadStatuses();
    }
}

/*
 * Handles the home screen's retry button. It clears both feed lists, notifies the adapter, resets
 * page, cursor and ad counter, re-enables load-more, and restarts the whole chain through
 * loadStatuses. HomeRefreshListener performs the same reset.
 */
package com.lanrato.vidi.ui.fragement;

import android.view.View;

class HomeClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    HomeClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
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

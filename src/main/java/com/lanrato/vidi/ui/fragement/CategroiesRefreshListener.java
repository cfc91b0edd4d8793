/*
 * Connects the swipe-to-refresh gesture on the categories screen to
 * CategroiesFragement.loadCategories, which fetches the list again and replaces its contents.
 */
package com.lanrato.vidi.ui.fragement;

import android.support.v4.widget.SwipeRefreshLayout;

class CategroiesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final CategroiesFragement fragment;

    CategroiesRefreshListener(CategroiesFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        this.fragment.loadCategories();
    }
}

/*
 * On pull-to-refresh, puts every SearchActivity paging field back to its first-page state (empty
 * items, page 0, lastId "0", adCounter 0, hasMore true) and then calls search().
 */
package com.lanrato.vidi.ui.Activities;

import android.support.v4.widget.SwipeRefreshLayout;

class SearchRefreshListener
implements SwipeRefreshLayout.OnRefreshListener {
    final SearchActivity activity;

    SearchRefreshListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onRefresh() {
        this.activity.items.clear();
        this.activity.page = 0;
        this.activity.lastId = "0";
        this.activity.adCounter = 0;
        this.activity.hasMore = true;
        this.activity.search();
    }
}

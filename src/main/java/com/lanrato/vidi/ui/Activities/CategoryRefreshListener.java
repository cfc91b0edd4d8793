/*
 * Pull-to-refresh handler that empties CategoryActivity's list and resets its paging state to the
 * start (page 0, ad count 0, last id "0", loading allowed) before calling reload.
 */
package com.lanrato.vidi.ui.Activities;

import android.support.v4.widget.SwipeRefreshLayout;

class CategoryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final CategoryActivity activity;

    CategoryRefreshListener(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.items.clear();
        activity.pageNumber = 0;
        activity.adCounter = 0;
        activity.lastId = "0";
        activity.canLoadMore = true;
        activity.reload();
    }
}

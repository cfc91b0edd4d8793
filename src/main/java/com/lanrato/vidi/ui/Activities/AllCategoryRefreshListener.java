/*
 * Holds the AllCategoryActivity it was built with and forwards every refresh gesture to that
 * activity's loadCategories.
 */
package com.lanrato.vidi.ui.Activities;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Swipe-to-refresh repeats the full category load.
 */
class AllCategoryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final AllCategoryActivity activity;

    AllCategoryRefreshListener(AllCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        this.activity.loadCategories();
    }
}

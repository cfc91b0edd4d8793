/*
 * On a retry tap, does the same reset as SearchRefreshListener (items cleared, page 0, lastId "0",
 * adCounter 0, hasMore true) before calling search() again.
 */
package com.lanrato.vidi.ui.Activities;

import android.view.View;

class SearchRetryClickListener
implements View.OnClickListener {
    final SearchActivity activity;

    SearchRetryClickListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.items.clear();
        this.activity.page = 0;
        this.activity.lastId = "0";
        this.activity.adCounter = 0;
        this.activity.hasMore = true;
        this.activity.search();
    }
}

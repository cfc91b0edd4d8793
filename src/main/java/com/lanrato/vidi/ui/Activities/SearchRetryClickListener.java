package com.lanrato.vidi.ui.Activities;

import android.view.View;

class SearchRetryClickListener
implements View.OnClickListener {
    final SearchActivity activity;

    SearchRetryClickListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    /**
     * Does the same reset as a pull-to-refresh, then repeats the search from the start.
     */
    @Override
    public void onClick(View view) {
        this.activity.items.clear();
        SearchActivity searchActivity = this.activity;
        Integer zero = 0;
        searchActivity.page = zero;
        this.activity.lastId = "0";
        this.activity.adCounter = zero;
        this.activity.hasMore = true;
        this.activity.search();
    }
}

/*
 * Loads the next search page when a downward scroll brings the end of the list into view.
 */
package com.lanrato.vidi.ui.Activities;

import android.support.v7.widget.RecyclerView;

class SearchScrollListener
extends RecyclerView.OnScrollListener {
    final SearchActivity activity;

    SearchScrollListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only downward scrolls are checked; upward or purely horizontal movement never loads.
        if (dy > 0) {
            this.activity.visibleCount = this.activity.layoutManager.getChildCount();
            this.activity.totalCount = this.activity.layoutManager.getItemCount();
            this.activity.firstVisible = this.activity.layoutManager.findFirstVisibleItemPosition();
            // Example: 6 rows visible from position 14 out of 20 gives 20 >= 20, so a page loads.
            // hasMore is cleared first so later scroll events cannot start a second request before
            // this one is answered.
            if (this.activity.hasMore && this.activity.visibleCount + this.activity.firstVisible >= this.activity.totalCount) {
                this.activity.hasMore = false;
                this.activity.loadPage();
            }
        }
    }
}

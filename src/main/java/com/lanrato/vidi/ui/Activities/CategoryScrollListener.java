/*
 * Infinite-scroll trigger for CategoryActivity: on downward scrolls it stores the layout counts on
 * the activity and requests the next page once the last item is in view.
 */
package com.lanrato.vidi.ui.Activities;

import android.support.v7.widget.RecyclerView;

class CategoryScrollListener extends RecyclerView.OnScrollListener {

    final CategoryActivity activity;

    CategoryScrollListener(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0) {
            activity.visibleCount = activity.layoutManager.getChildCount();
            activity.totalCount = activity.layoutManager.getItemCount();
            activity.firstVisibleItem = activity.layoutManager.findFirstVisibleItemPosition();

            if (activity.canLoadMore) {
                // For example, 6 visible items starting at position 14 reach 20, which is the
                // total of 20, so a load starts.
                if ((activity.visibleCount + activity.firstVisibleItem) >= activity.totalCount) {
                    // Cleared before loading so further scroll events cannot start a second
                    // request; the page callback sets it back.
                    activity.canLoadMore = false;
                    activity.loadNextPage();
                }
            }
        }
    }
}

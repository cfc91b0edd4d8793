/*
 * Calls HomeFragment.loadMore when a downward scroll brings the last item into view and no
 * load-more is already running.
 */
package com.lanrato.vidi.ui.fragement;

import android.support.v7.widget.RecyclerView;

class HomeScrollListener extends RecyclerView.OnScrollListener {
    final HomeFragment fragment;

    HomeScrollListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Upward scrolls and the zero dy RecyclerView reports after a layout pass are ignored.
        if (dy > 0) //check for scroll down
        {
            this.fragment.visibleCount = this.fragment.layoutManager.getChildCount();
            this.fragment.totalCount = this.fragment.layoutManager.getItemCount();
            this.fragment.firstVisible = this.fragment.layoutManager.findFirstVisibleItemPosition();
            if (this.fragment.canLoadMore) {
                // Example: 5 children visible starting at position 20 of 25 items gives 25 ≥ 25,
                // so a load starts. canLoadMore is cleared first so later scroll events wait for
                // HomeMoreCallback.
                if ((this.fragment.visibleCount + this.fragment.firstVisible) >= this.fragment.totalCount) {
                    this.fragment.canLoadMore = false;
                    this.fragment.loadMore();
                }
            }
        }
    }
}

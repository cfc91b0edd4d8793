/*
 * Handles the reply to a next-page search request. Results are appended to SearchActivity.items,
 * and while ads are enabled an ad placeholder is inserted after every adInterval results. It
 * shares the paging fields lastId, page, adCounter and hasMore with SearchScrollListener and the
 * refresh and retry listeners.
 */
package com.lanrato.vidi.ui.Activities;

import android.view.View;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.ListItem;
import unnamed.ResponseHandler;

class SearchLoadCallback
implements Callback<List<ListItem>> {
    final SearchActivity activity;

    SearchLoadCallback(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onFailure(Call<List<ListItem>> call, Throwable throwable) {
        // On failure hasMore stays false, as the scroll listener left it, so no further page is
        // requested until refresh or retry sets it back to true.
        this.activity.loadMoreLayout.setVisibility(View.GONE);
    }

    @Override
    public void onResponse(Call<List<ListItem>> call, Response<List<ListItem>> response) {
        ResponseHandler.handle(this.activity, response);
        if (response.isSuccessful()) {
            // A successful but empty page also leaves hasMore false, which ends paging.
            if (response.body().size() != 0) {
                int i = 0;
                while (i < response.body().size()) {
                    // When the loop ends, lastId holds the id of the page's last item.
                    this.activity.lastId = response.body().get(i).getId();
                    this.activity.items.add(response.body().get(i));
                    if (this.activity.adsEnabled) {
                        this.activity.adCounter = this.activity.adCounter + 1;
                        // adCounter carries over between pages. For example, with adInterval 5 and
                        // 3 items already counted, the 2nd item of this page adds a view-type-3
                        // placeholder and resets the counter to 0.
                        if (this.activity.adCounter == this.activity.adInterval) {
                            this.activity.adCounter = 0;
                            ListItem listItem = new ListItem();
                            listItem.setViewType(3);
                            this.activity.items.add(listItem);
                        }
                    }
                    ++i;
                }
                this.activity.adapter.notifyDataSetChanged();
                this.activity.page = this.activity.page + 1;
                // Paging is turned back on only after a non-empty page has been added.
                this.activity.hasMore = true;
            }
        }
        this.activity.loadMoreLayout.setVisibility(View.GONE);
    }
}

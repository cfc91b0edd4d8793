/*
 * Handles the first-page reply of a search: it replaces SearchActivity.items and chooses which of
 * the list, empty and error layouts to show. Each outcome of onResponse and onFailure leaves
 * exactly one of those three layouts visible. Ad placeholders are inserted the same way as for
 * later pages, using the shared adCounter, which SearchRefreshListener and
 * SearchRetryClickListener reset to 0.
 */
package com.lanrato.vidi.ui.Activities;

import android.view.View;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.ListItem;
import unnamed.ResponseHandler;

class SearchRefreshCallback
implements Callback<List<ListItem>> {
    final SearchActivity activity;

    SearchRefreshCallback(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onFailure(Call<List<ListItem>> call, Throwable throwable) {
        // A transport failure leaves items and all paging fields unchanged and shows only the
        // error layout.
        this.activity.swipeRefreshLayout.setRefreshing(false);
        this.activity.recyclerView.setVisibility(View.GONE);
        this.activity.errorLayout.setVisibility(View.VISIBLE);
        this.activity.emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void onResponse(Call<List<ListItem>> call, Response<List<ListItem>> response) {
        // The spinner stops for every reply, before the body is checked.
        this.activity.swipeRefreshLayout.setRefreshing(false);
        ResponseHandler.handle(this.activity, response);
        if (response.isSuccessful()) {
            // A successful reply with no results shows the empty layout instead of the list.
            if (response.body().size() != 0) {
                // items is cleared here only once a non-empty result arrives, so earlier entries
                // are dropped just before the new ones are added.
                this.activity.items.clear();
                int i = 0;
                while (i < response.body().size()) {
                    // When the loop ends, lastId holds the id of the last result.
                    this.activity.lastId = response.body().get(i).getId();
                    this.activity.items.add(response.body().get(i));
                    if (this.activity.adsEnabled) {
                        this.activity.adCounter = this.activity.adCounter + 1;
                        // Example: with adInterval 4 and adCounter starting at 0, 10 results get
                        // placeholders after the 4th and 8th, and adCounter is left at 2 for the
                        // next page.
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
                // After a reset, page goes from 0 to 1 here.
                this.activity.page = this.activity.page + 1;
                // loaded is set only when a non-empty result has been shown.
                this.activity.loaded = true;
                this.activity.emptyLayout.setVisibility(View.GONE);
                this.activity.recyclerView.setVisibility(View.VISIBLE);
                this.activity.errorLayout.setVisibility(View.GONE);
            } else {
                this.activity.emptyLayout.setVisibility(View.VISIBLE);
                this.activity.recyclerView.setVisibility(View.GONE);
                this.activity.errorLayout.setVisibility(View.GONE);
            }
        } else {
            // An unsuccessful HTTP reply shows the error layout, as a transport failure does.
            this.activity.emptyLayout.setVisibility(View.GONE);
            this.activity.recyclerView.setVisibility(View.GONE);
            this.activity.errorLayout.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Appends a further page of the home feed after a load-more request. Returned videos go to the end
 * of HomeFragment's items, continuing the ad spacing from the shared adCounter. cursor, page and
 * canLoadMore advance only when the page is non-empty. Unlike the first-page callback, it neither
 * clears the list nor adds a header.
 */
package com.lanrato.vidi.ui.fragement;

import android.view.View;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ListItem;

class HomeMoreCallback implements Callback<List<ListItem>> {
    final HomeFragment fragment;

    HomeMoreCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<List<ListItem>> call, Response<List<ListItem>> response) {
        if (response.isSuccessful()) {
            // An empty or unsuccessful page leaves canLoadMore false, so the scroll listener stops
            // requesting more until a refresh or retry resets it.
            if (response.body().size() != 0) {
                for (int i = 0; i < response.body().size(); i++) {
                    this.fragment.cursor = response.body().get(i).getId();
                    this.fragment.items.add(response.body().get(i));
                    if (this.fragment.adsEnabled) {
                        this.fragment.adCounter = this.fragment.adCounter + 1;
                        // adCounter carries over between pages: with adInterval 8 and a count of 5
                        // left from the last page, the placeholder follows the third video of this
                        // one.
                        if (this.fragment.adCounter == this.fragment.adInterval) {
                            this.fragment.adCounter = 0;
                            // ad placeholder item
                            ListItem adItem = new ListItem();
                            adItem.setViewType(3);
                            this.fragment.items.add(adItem);
                        }
                    }
                }
                this.fragment.adapter.notifyDataSetChanged();
                this.fragment.page = this.fragment.page + 1;
                // Re-arms the scroll listener for the next page.
                this.fragment.canLoadMore = true;
            }
        }
        // The footer is hidden on every response and on failure.
        this.fragment.loadMoreLayout.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(Call<List<ListItem>> call, Throwable t) {
        this.fragment.loadMoreLayout.setVisibility(View.GONE);
    }
}

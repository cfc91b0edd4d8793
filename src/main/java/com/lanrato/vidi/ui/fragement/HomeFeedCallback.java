/*
 * Handles the first page of the home video feed requested by HomeFragment.loadFeed. It rebuilds
 * the items list from scratch: a header entry, then each returned video, with an ad placeholder
 * after every adInterval videos when ads are on. A non-empty page records the last video's id in
 * cursor, advances page and sets loaded. Error statuses and failures show the error layout
 * instead.
 */
package com.lanrato.vidi.ui.fragement;

import android.view.View;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ListItem;
import unnamed.ResponseHandler;

class HomeFeedCallback implements Callback<List<ListItem>> {
    final HomeFragment fragment;

    HomeFeedCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<List<ListItem>> call, Response<List<ListItem>> response) {
        // The response goes to ResponseHandler.checkResponse with the activity before any fragment
        // state changes.
        ResponseHandler.checkResponse(this.fragment.getActivity(), response);
        this.fragment.refreshLayout.setRefreshing(false);
        // This clearing happens before the status check, so after an error status the list holds
        // only the header while the list view is hidden.
        this.fragment.items.clear();
        // leading item of the feed
        ListItem headerItem = new ListItem();
        // The header keeps position 0 on every first-page load and does not count toward ad
        // spacing.
        headerItem.setViewType(1);
        this.fragment.items.add(headerItem);
        if (response.isSuccessful()) {
            if (response.body().size() != 0) {
                for (int i = 0; i < response.body().size(); i++) {
                    // This is overwritten for each item, so after the loop cursor holds the id of
                    // the last video, which loadMore sends with the next request.
                    this.fragment.cursor = response.body().get(i).getId();
                    this.fragment.items.add(response.body().get(i));
                    if (this.fragment.adsEnabled) {
                        this.fragment.adCounter = this.fragment.adCounter + 1;
                        // With adInterval 8 the header sits at index 0 and videos at indices 1 to
                        // 8, so the first placeholder lands at index 9.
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
                // page advances only for a non-empty page, so an empty reply repeats the same page
                // number on the next request.
                this.fragment.page = this.fragment.page + 1;
                this.fragment.loaded = true;
            }
            this.fragment.recyclerView.setVisibility(View.VISIBLE);
            this.fragment.loadingLayout.setVisibility(View.GONE);
            this.fragment.errorLayout.setVisibility(View.GONE);
        } else {
            this.fragment.recyclerView.setVisibility(View.GONE);
            this.fragment.loadingLayout.setVisibility(View.GONE);
            this.fragment.errorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(Call<List<ListItem>> call, Throwable t) {
        this.fragment.recyclerView.setVisibility(View.GONE);
        this.fragment.loadingLayout.setVisibility(View.GONE);
        this.fragment.errorLayout.setVisibility(View.VISIBLE);
        this.fragment.refreshLayout.setRefreshing(false);
    }
}

/*
 * Applies a page of popular videos to PopularFragment. On success it clears items and refills them
 * with the returned videos, adding an ad placeholder after every adInterval videos when ads are
 * on. A non-empty page also updates cursor, advances page and sets loaded. Error statuses and
 * failures show the error layout, and every path ends with the spinner off.
 */
package com.lanrato.vidi.ui.fragement;

import android.view.View;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ListItem;
import unnamed.ResponseHandler;

class PopularPageCallback implements Callback<List<ListItem>> {
    final PopularFragment fragment;

    PopularPageCallback(PopularFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<List<ListItem>> call, Response<List<ListItem>> response) {
        ResponseHandler.checkResponse(this.fragment.getActivity(), response);
        if (response.isSuccessful()) {
            // Cleared before the empty check, unlike the home and categories callbacks, so an
            // empty page leaves the list empty.
            this.fragment.items.clear();
            if (response.body().size() != 0) {
                for (int i = 0; i < response.body().size(); i++) {
                    // This is overwritten for each item, so cursor ends as the id of the last
                    // video.
                    this.fragment.cursor = response.body().get(i).getId();
                    this.fragment.items.add(response.body().get(i));
                    if (this.fragment.adsEnabled) {
                        this.fragment.adCounter = this.fragment.adCounter + 1;
                        // adCounter is not reset before this load. Starting from 0 with adInterval
                        // 8, the first placeholder follows the eighth video at index 8.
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
                // Once set, both visibility checks in PopularFragment skip further loads.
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
        this.fragment.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onFailure(Call<List<ListItem>> call, Throwable t) {
        // Retrofit calls this when no HTTP response was obtained, for example on a network error.
        this.fragment.recyclerView.setVisibility(View.GONE);
        this.fragment.loadingLayout.setVisibility(View.GONE);
        this.fragment.errorLayout.setVisibility(View.VISIBLE);
        this.fragment.refreshLayout.setRefreshing(false);
    }
}

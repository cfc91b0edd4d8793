/*
 * Receives the popular categories for the home screen and then continues the load chain. A
 * successful reply with categories fills HomeFragment.statuses and notifies the adapter. Any
 * successful reply, even an empty one, goes on to loadFeed, which turns the spinner back on. Error
 * statuses and failures show the error layout and end the chain.
 */
package com.lanrato.vidi.ui.fragement;

import android.view.View;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.Category;

class HomeStatusCallback implements Callback<List<Category>> {
    final HomeFragment fragment;

    HomeStatusCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
        this.fragment.refreshLayout.setRefreshing(false);
        if (response.isSuccessful()) {
            if (response.body().size() != 0) {
                this.fragment.statuses.clear();
                // For 12 categories the list becomes entries 0 to 9 plus the null, 11 elements;
                // with exactly 10 the loop ends before any null is added.
                for (int i = 0; i < response.body().size(); i++) {
                    // at most 10 entries, followed by a null marker
                    if (i >= 10) {
                        this.fragment.statuses.add(null);
                        break;
                    }
                    this.fragment.statuses.add(response.body().get(i));
                }
                fragment.adapter.notifyDataSetChanged();
            }
            // The video feed is requested only after the categories step has succeeded.
            this.fragment.loadFeed();
        } else {
            this.fragment.recyclerView.setVisibility(View.GONE);
            this.fragment.loadingLayout.setVisibility(View.GONE);
            this.fragment.errorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(Call<List<Category>> call, Throwable t) {
        this.fragment.recyclerView.setVisibility(View.GONE);
        this.fragment.loadingLayout.setVisibility(View.GONE);
        this.fragment.errorLayout.setVisibility(View.VISIBLE);
        this.fragment.refreshLayout.setRefreshing(false);
    }
}

/*
 * Applies the result of the categories request to CategroiesFragement's shared list and views. A
 * successful reply with items replaces the list contents and notifies the adapter, and any
 * successful reply shows the grid. An error status or a network failure hides the grid and shows
 * the error layout instead. Every path stops the refresh spinner.
 */
package com.lanrato.vidi.ui.fragement;

import android.view.View;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.Category;

class CategroiesLoadCallback implements Callback<List<Category>> {
    final CategroiesFragement fragment;

    CategroiesLoadCallback(CategroiesFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
        if (response.isSuccessful()) {
            // An empty body keeps the previous categories, and the grid is still made visible
            // below.
            if (response.body().size() != 0) {
                // Cleared first so that a refresh replaces the entries instead of appending
                // duplicates.
                this.fragment.categories.clear();
                    for (int i = 0; i < response.body().size(); i++) {
                        this.fragment.categories.add(response.body().get(i));
                    }
                this.fragment.adapter.notifyDataSetChanged();
            }
            this.fragment.recyclerView.setVisibility(View.VISIBLE);
            this.fragment.loadingLayout.setVisibility(View.GONE);
            this.fragment.errorLayout.setVisibility(View.GONE);
            this.fragment.refreshLayout.setRefreshing(false);
        } else {
            this.fragment.recyclerView.setVisibility(View.GONE);
            this.fragment.loadingLayout.setVisibility(View.GONE);
            this.fragment.errorLayout.setVisibility(View.VISIBLE);
            this.fragment.refreshLayout.setRefreshing(false);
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

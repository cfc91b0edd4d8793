/*
 * Retrofit callback that fills AllCategoryActivity's category list and switches its views between
 * the list and the error layout. A successful response replaces the items only when the body is
 * non-empty, then shows the list. An unsuccessful response or a failed call shows the error layout
 * instead. Every path hides the loading layout and stops the swipe refresh spinner.
 */
package com.lanrato.vidi.ui.Activities;

import android.view.View;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.Category;

class AllCategoryCallback implements Callback<List<Category>> {

    final AllCategoryActivity activity;

    AllCategoryCallback(AllCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
        if (response.isSuccessful()) {
            // An empty successful body keeps the previous items but still shows the list and hides
            // the error layout.
            if (response.body().size() != 0) {
                activity.items.clear();
                for (int i = 0; i < response.body().size(); i++) {
                    activity.items.add(response.body().get(i));
                }
                // A single notifyDataSetChanged after the loop redraws the whole list at once.
                activity.adapter.notifyDataSetChanged();
            }
            activity.recyclerView.setVisibility(View.VISIBLE);
            activity.loadAllCategoryLayout.setVisibility(View.GONE);
            activity.errorLayout.setVisibility(View.GONE);
            activity.swipeRefreshLayout.setRefreshing(false);
        } else {
            activity.recyclerView.setVisibility(View.GONE);
            activity.loadAllCategoryLayout.setVisibility(View.GONE);
            activity.errorLayout.setVisibility(View.VISIBLE);
            activity.swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onFailure(Call<List<Category>> call, Throwable t) {
        activity.recyclerView.setVisibility(View.GONE);
        activity.loadAllCategoryLayout.setVisibility(View.GONE);
        activity.errorLayout.setVisibility(View.VISIBLE);
        activity.swipeRefreshLayout.setRefreshing(false);
    }
}

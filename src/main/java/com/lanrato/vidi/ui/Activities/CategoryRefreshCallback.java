/*
 * Retrofit callback for the first page of a category list after a reload. A successful non-empty
 * page replaces CategoryActivity's items, inserts ad placeholders and advances the page the same
 * way as the load-more path, then shows the list. An empty success shows the empty layout. An
 * unsuccessful response or a failed call shows the error layout.
 */
package com.lanrato.vidi.ui.Activities;

import android.view.View;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.ListItem;
import unnamed.ResponseHandler;

class CategoryRefreshCallback implements Callback<List<ListItem>> {

    final CategoryActivity activity;

    CategoryRefreshCallback(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<ListItem>> call, Response<List<ListItem>> response) {
        // The spinner is stopped before anything else, so it stops on every response, successful
        // or not.
        activity.swipeRefreshLayout.setRefreshing(false);
        ResponseHandler.handle(activity, response);
        if (response.isSuccessful()) {
            if (response.body().size() != 0) {
                // Clearing here makes the page replace whatever the list holds when the response
                // arrives, rather than append to it.
                activity.items.clear();
                for (int i = 0; i < response.body().size(); i++) {
                    activity.lastId = response.body().get(i).getId();
                    activity.items.add(response.body().get(i));
                    // With ads enabled, an extra item of view type 3 follows every adInterval items
                    if (activity.adsEnabled) {
                        activity.adCounter++;
                        // adCounter is not reset here, so ad placement continues from the count it
                        // already holds; the refresh listener zeroes it before reloading.
                        if (activity.adCounter == activity.adInterval) {
                            activity.adCounter = 0;
                            ListItem adItem = new ListItem();
                            adItem.setViewType(3);
                            activity.items.add(adItem);
                        }
                    }
                }
                activity.adapter.notifyDataSetChanged();
                activity.pageNumber++;
                activity.canLoadMore = true;
                activity.emptyLayout.setVisibility(View.GONE);
                activity.recyclerView.setVisibility(View.VISIBLE);
                activity.errorLayout.setVisibility(View.GONE);
            } else {
                activity.emptyLayout.setVisibility(View.VISIBLE);
                activity.recyclerView.setVisibility(View.GONE);
                activity.errorLayout.setVisibility(View.GONE);
            }
        } else {
            activity.emptyLayout.setVisibility(View.GONE);
            activity.recyclerView.setVisibility(View.GONE);
            activity.errorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(Call<List<ListItem>> call, Throwable t) {
        activity.emptyLayout.setVisibility(View.GONE);
        activity.recyclerView.setVisibility(View.GONE);
        activity.errorLayout.setVisibility(View.VISIBLE);
    }
}

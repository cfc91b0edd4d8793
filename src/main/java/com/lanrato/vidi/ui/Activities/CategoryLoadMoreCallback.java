/*
 * Retrofit callback for the next page of a category list. It appends the returned items to
 * CategoryActivity's list and advances pageNumber. ResponseHandler.handle sees every response
 * first. The progress indicator is hidden on every outcome, but canLoadMore returns to true only
 * after a non-empty successful page.
 */
package com.lanrato.vidi.ui.Activities;

import android.view.View;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.ListItem;
import unnamed.ResponseHandler;

class CategoryLoadMoreCallback implements Callback<List<ListItem>> {

    final CategoryActivity activity;

    CategoryLoadMoreCallback(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<ListItem>> call, Response<List<ListItem>> response) {
        ResponseHandler.handle(activity, response);
        if (response.isSuccessful()) {
            if (response.body().size() != 0) {
                for (int i = 0; i < response.body().size(); i++) {
                    // Overwritten on each item, so lastId ends as the id of the page's last item.
                    activity.lastId = response.body().get(i).getId();
                    activity.items.add(response.body().get(i));
                    // With ads enabled, an extra item of view type 3 follows every adInterval items
                    if (activity.adsEnabled) {
                        // adCounter carries over between pages: with adInterval 5 and 3 items
                        // already counted, the ad follows this page's second item.
                        activity.adCounter++;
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
                // An empty or failed page leaves canLoadMore false, so the scroll listener stops
                // requesting pages until a refresh resets it.
                activity.canLoadMore = true;
            }
        }
        activity.loadMoreProgress.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(Call<List<ListItem>> call, Throwable t) {
        activity.loadMoreProgress.setVisibility(View.GONE);
    }
}

package com.lanrato.vidi.ui.Activities;

import android.view.View;

/**
 * The try-again button does the same reset and reload as a pull-to-refresh.
 */
class CategoryRetryClickListener implements View.OnClickListener {

    final CategoryActivity activity;

    CategoryRetryClickListener(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new CategoryRefreshListener(activity).onRefresh();
    }
}

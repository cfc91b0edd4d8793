/*
 * Reloads the categories of the AllCategoryActivity it is given, each time the view it is set on
 * is clicked.
 */
package com.lanrato.vidi.ui.Activities;

import android.view.View;

class AllCategoryRetryClickListener implements View.OnClickListener {
    /**
     * Each click calls loadCategories on this same activity.
     */
    final AllCategoryActivity activity;

    AllCategoryRetryClickListener(AllCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.loadCategories();
    }
}

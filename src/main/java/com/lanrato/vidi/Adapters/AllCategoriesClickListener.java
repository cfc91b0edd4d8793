package com.lanrato.vidi.Adapters;

import android.content.Intent;
import android.view.View;

import com.lanrato.vidi.R;
import com.lanrato.vidi.ui.Activities.AllCategoryActivity;

/**
 * Bound to the null entry of CategoryStatusAdapter (view type 2). Opens the full category list and
 * sends no extras.
 */
class AllCategoriesClickListener implements View.OnClickListener {

    final CategoryStatusAdapter adapter;

    AllCategoriesClickListener(CategoryStatusAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity.getApplicationContext(), AllCategoryActivity.class);
        adapter.activity.startActivity(intent);
        adapter.activity.overridePendingTransition(R.anim.enter,R.anim.exit);
    }
}

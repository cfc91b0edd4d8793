/*
 * Opens AllCategoryActivity from CategoryAdapter's show-all tile, with no extras and the same
 * enter/exit transition the category tiles use.
 */
package com.lanrato.vidi.Adapters;

import android.content.Intent;
import android.view.View;

import com.lanrato.vidi.R;
import com.lanrato.vidi.ui.Activities.AllCategoryActivity;

class ShowAllCategoriesClickListener implements View.OnClickListener {
    final CategoryAdapter adapter;

    ShowAllCategoriesClickListener(CategoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The intent is built from the application context but started from the activity, so no
        // new-task flag is needed.
        Intent intent = new Intent(adapter.activity.getApplicationContext(), AllCategoryActivity.class);
        adapter.activity.startActivity(intent);
        adapter.activity.overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}

/*
 * Handles clicks on a category title in CategoryStatusAdapter. It opens CategoryActivity with the
 * "id" and "title" of the item at the bound position, then applies the enter/exit animation pair.
 */
package com.lanrato.vidi.Adapters;

import android.content.Intent;
import android.view.View;

import com.lanrato.vidi.R;
import com.lanrato.vidi.ui.Activities.CategoryActivity;

class CategoryClickListener implements View.OnClickListener {

    final CategoryStatusAdapter adapter;
    /**
     * The position is captured at bind time, but the list is read again on click, so that index
     * must still hold a non-null Category.
     */
    final int position;

    CategoryClickListener(CategoryStatusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity.getApplicationContext(), CategoryActivity.class);
        intent.putExtra("id", adapter.items.get(position).getId());
        intent.putExtra("title", adapter.items.get(position).getTitle());
        adapter.activity.startActivity(intent);
        adapter.activity.overridePendingTransition(R.anim.enter,R.anim.exit);
    }
}

/*
 * Handles clicks on a category image in CategoryStatusAdapter. Like the title listener, it opens
 * CategoryActivity with the bound item's "id" and "title" and animates the transition.
 */
package com.lanrato.vidi.Adapters;

import android.content.Intent;
import android.view.View;

import com.lanrato.vidi.R;
import com.lanrato.vidi.ui.Activities.CategoryActivity;

class CategoryImageClickListener implements View.OnClickListener {

    final CategoryStatusAdapter adapter;
    /**
     * The position is fixed when the holder is bound, and the item is looked up by it at click
     * time.
     */
    final int position;

    CategoryImageClickListener(CategoryStatusAdapter adapter, int position) {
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

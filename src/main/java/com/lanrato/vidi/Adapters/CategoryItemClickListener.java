/*
 * Opens CategoryActivity when a category's title is tapped. It passes that category's id and title
 * as the "id" and "title" extras and applies the enter/exit animation.
 */
package com.lanrato.vidi.Adapters;

import android.content.Intent;
import android.view.View;

import com.lanrato.vidi.R;
import com.lanrato.vidi.ui.Activities.CategoryActivity;

class CategoryItemClickListener implements View.OnClickListener {
    final CategoryAdapter adapter;
    final int position;

    CategoryItemClickListener(CategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity.getApplicationContext(), CategoryActivity.class);
        // The list is read at click time, so whatever entry sits at the captured position when
        // tapped is the one opened.
        intent.putExtra("id", adapter.categories.get(position).getId());
        intent.putExtra("title", adapter.categories.get(position).getTitle());
        adapter.activity.startActivity(intent);
        adapter.activity.overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}

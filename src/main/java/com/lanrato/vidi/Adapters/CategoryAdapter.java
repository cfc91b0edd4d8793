/*
 * Feeds a RecyclerView of category tiles. Each non-null entry becomes a title-plus-thumbnail tile,
 * and each null entry becomes a "show all" tile. getItemViewType picks type 1 or 2 from the null
 * check, and onCreateViewHolder inflates the matching layout. onBindViewHolder then fills the tile
 * and attaches listeners that open CategoryActivity for a category or AllCategoryActivity for the
 * show-all tile. Those listeners read the categories and activity fields directly, which is why
 * the fields are package-visible.
 */
package com.lanrato.vidi.Adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrato.vidi.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import unnamed.Category;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this empty default with the caller's list and keeps that same
     * reference. Changes the caller makes to the list appear here after a notify call.
     */
    List<Category> categories = new ArrayList<>();
    Activity activity;

    public CategoryAdapter(List<Category> categories, Activity activity) {
        this.categories = categories;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks the show-all tile. For example, [A, B, null] gives types 1, 1, 2.
        if (categories.get(position) == null) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is derived again from the position. The casts below hold because
        // onCreateViewHolder built the holder for that same type.
        switch (getItemViewType(position)) {
            case 1:
                CategoryViewHolder itemHolder = (CategoryViewHolder) holder;
                itemHolder.titleView.setText(categories.get(position).getTitle());
                Picasso.with(activity.getApplicationContext()).load(categories.get(position).getImage()).error(R.drawable.placeholder).placeholder(R.drawable.placeholder).into(itemHolder.thumbView);
                // Title and thumbnail get separate listeners, and each captures this position at
                // bind time.
                itemHolder.titleView.setOnClickListener(new CategoryItemClickListener(this, position));
                itemHolder.thumbView.setOnClickListener(new CategoryThumbClickListener(this, position));
                break;
            case 2:
                AllCategoriesViewHolder allcategoriesHolder = (AllCategoriesViewHolder) holder;
                allcategoriesHolder.showAllLayout.setOnClickListener(new ShowAllCategoriesClickListener(this));
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Stays null for any view type other than 1 or 2, but getItemViewType only returns those
        // two.
        RecyclerView.ViewHolder viewHolder = null;
        View v;
        switch (viewType) {
            case 1:
                v = inflater.inflate(R.layout.item_category, null);
                viewHolder = new CategoryViewHolder(v);
                break;
            case 2:
                // null entries show the "all categories" tile
                v = inflater.inflate(R.layout.item_category_all, null);
                viewHolder = new AllCategoriesViewHolder(v);
                break;
        }
        return viewHolder;
    }

    /**
     * Looks up the title and thumbnail views once per inflated tile, so binding only has to set
     * content.
     */
    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private ImageView thumbView;

        public CategoryViewHolder(View v) {
            super(v);

            titleView = (TextView) itemView.findViewById(R.id.text_view_item_category);
            thumbView = (ImageView) itemView.findViewById(R.id.image_view_item_category);
        }
    }

    private class AllCategoriesViewHolder extends RecyclerView.ViewHolder {
        /**
         * The clickable area of the show-all tile; binding attaches ShowAllCategoriesClickListener
         * to it.
         */
        private final RelativeLayout showAllLayout;

        public AllCategoriesViewHolder(View v) {
            super(v);
            showAllLayout = (RelativeLayout) v.findViewById(R.id.relative_layout_show_all_categories_all);
        }
    }
}

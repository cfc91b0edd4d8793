/*
 * Feeds a RecyclerView from a list of Category items, where a null entry stands for a "show all
 * categories" tile. getItemViewType maps null to type 2 and any other entry to type 1.
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder casts back by
 * the same type to fill title and image or to attach the listener that opens the full list. The
 * click listeners keep this adapter and read items and activity from it when clicked.
 */
package com.lanrato.vidi.Adapters;

import android.app.Activity;
import android.support.v7.widget.CardView;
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

public class CategoryStatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<Category> items = new ArrayList<>();
    Activity activity;

    public CategoryStatusAdapter(List<Category> items,Activity act){
        // The caller's list is stored by reference, replacing the empty default, so later edits to
        // it show here once the RecyclerView is notified.
        this.items = items;
        activity = act;
    }

    @Override
    public int getItemCount() {

        return items.size();
    }
    @Override
    public int getItemViewType(int position) {
        // For example, a list [A, null] gives view types 1 and then 2, so the tile can sit at any
        // position.
        if(items.get(position)==null){
            return 2;
        }
        return 1;
    }
    private class AllCategoriesViewHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout allCategoriesLayout;

        public AllCategoriesViewHolder(View itemView) {
            super(itemView);
            allCategoriesLayout = (RelativeLayout) itemView.findViewById(R.id.relative_layout_show_all_categories_all);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 1:
                CategoryViewHolder cateViewHolder = (CategoryViewHolder) holder;
                cateViewHolder.titleView.setText(items.get(position).getTitle());
                // Picasso shows the placeholder drawable while loading and again if the image
                // fails.
                Picasso.with(activity.getApplicationContext()).load(items.get(position).getImage()).error(R.drawable.placeholder).placeholder(R.drawable.placeholder).into(cateViewHolder.imageView);
                // New listeners are built on every bind with the current position, so a recycled
                // holder never keeps an old position.
                cateViewHolder.titleView.setOnClickListener(new CategoryClickListener(this, position));
                cateViewHolder.imageView.setOnClickListener(new CategoryImageClickListener(this, position));
                break;
            case 2:
                AllCategoriesViewHolder allCategoriesViewHolder = (AllCategoriesViewHolder) holder;
                allCategoriesViewHolder.allCategoriesLayout.setOnClickListener(new AllCategoriesClickListener(this));
                break;
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // These cases mirror getItemViewType; inflating with a null parent means the layout root's
        // params are not resolved against the RecyclerView.
        switch (viewType){
            case 1:
                itemView = inflater.inflate(R.layout.item_category_status,null);
                holder = new CategoryViewHolder(itemView);
                break;
            case 2:
                itemView = inflater.inflate(R.layout.item_category_all,null);
                holder = new AllCategoriesViewHolder(itemView);
                break;
        }
        return holder;
    }
    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        /**
         * These initializers run after super(itemView) has set itemView, because Java runs field
         * initializers after the superclass constructor.
         */
        private  CardView cardView = (CardView) itemView.findViewById(R.id.card_view_category_status);
        private  TextView titleView = (TextView) itemView.findViewById(R.id.text_view_item_category_status);
        private  ImageView imageView = (ImageView) itemView.findViewById(R.id.image_view_item_category_status);
        public CategoryViewHolder(View itemView) {
            super(itemView);
        }
    }
}

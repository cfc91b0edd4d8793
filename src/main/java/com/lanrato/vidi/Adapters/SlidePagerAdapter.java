/*
 * Pager adapter that shows one full-width page for each entry in a list of slide numbers,
 * inflating the matching slide layout for each page. Pages are added to the container when
 * instantiated and removed when destroyed. Because getItemPosition returns POSITION_NONE, every
 * page is rebuilt after a data change. No pager state is saved.
 */
package com.lanrato.vidi.Adapters;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanrato.vidi.R;

import java.util.ArrayList;
import java.util.List;

public class SlidePagerAdapter extends PagerAdapter {

    /**
     * The empty list is replaced by the constructor, which stores the caller's list as given, so
     * later changes to that list change getCount.
     */
    private List<Integer> layoutIds = new ArrayList<>();
    private Context context;

    public SlidePagerAdapter(Context context, List<Integer> layoutIds) {
        this.layoutIds = layoutIds;
        this.context = context;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return this.layoutIds.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Slide 1 is the fallback for any number outside 1 to 7. For example, entry 9 shows slide
        // 1, while entry 3 replaces this view with slide 3.
        View theView = layoutInflater.inflate(R.layout.item_slide_1, container, false);

        // Switching on an Integer unboxes it, so a null entry throws a NullPointerException.
        switch (layoutIds.get(position)) {
            case 1:
                theView = layoutInflater.inflate(R.layout.item_slide_1, container, false);
                break;
            case 2:
                theView = layoutInflater.inflate(R.layout.item_slide_2, container, false);
                break;
            case 3:
                theView = layoutInflater.inflate(R.layout.item_slide_3, container, false);
                break;
            case 4:
                theView = layoutInflater.inflate(R.layout.item_slide_4, container, false);
                break;
            case 5:
                theView = layoutInflater.inflate(R.layout.item_slide_5, container, false);
                break;
            case 6:
                theView = layoutInflater.inflate(R.layout.item_slide_6, container, false);
                break;
            case 7:
                theView = layoutInflater.inflate(R.layout.item_slide_7, container, false);
                break;
        }
        // The page must be attached here; destroyItem later removes this same view, which also
        // serves as the page's key object.
        container.addView(theView);
        return theView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the page view itself as the key.
        return view == ((View) object);
    }

    /**
     * Older overload that receives the pager as a View and casts it to ViewPager before removing
     * the page.
     */
    @Override
    public void destroyItem(View view, int position, Object object) {
        ((ViewPager) view).removeView((View) object);
    }


    /**
     * This makes it so that when you call
     * `notifyDataSetChanged()`, it recreates all the views
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public float getPageWidth(int position) {
        // 1f makes each page span the whole pager width, so neighbouring pages are not visible at
        // the edges.
        return (1f);
    }

    /**
     * @return A parcelable representation of the current state of this
     * `PagerAdapter`. In this case, we do not have any state.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }
}

/*
 * Unlike the library, tabs are plain TextViews with the badge as a second text line, and nothing
 * animates, so onEndTabSelected follows onStartTabSelected within the same select call; the
 * library builds a Model through Model.Builder rather than this three-argument constructor.
 */
package devlight.io.library.ntb;

// Stand-in for the NavigationTabBar library view: a row of tabs (one TextView per model with its
// icon, title and, while shown, badge) over a ViewPager. A tap or a page change selects the tab:
// onStartTabSelected, the pager's current item, then onEndTabSelected.

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class NavigationTabBar extends LinearLayout {
    private List<Model> models = new ArrayList<>();
    private ViewPager viewPager;
    private OnTabBarSelectedIndexListener listener;
    private int selectedIndex = -1;

    public NavigationTabBar(Context context) {
        this(context, null);
    }

    public NavigationTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setModels(List<Model> models) {
        this.models = models;
        removeAllViews();
        for (int i = 0; i < models.size(); i++) {
            Model model = models.get(i);
            model.tab = new TextView(getContext());
            model.tab.setCompoundDrawablesWithIntrinsicBounds(null, model.icon, null, null);
            model.showText();
            final int index = i;
            model.tab.setOnClickListener(v -> select(index));
            addView(model.tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    public void setViewPager(ViewPager viewPager, int index) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position != selectedIndex) {
                    select(position);
                }
            }
        });
        select(index);
    }

    public void setOnTabBarSelectedIndexListener(OnTabBarSelectedIndexListener listener) {
        this.listener = listener;
    }

    private void select(int index) {
        if (index < 0 || index >= models.size()) {
            return;
        }
        selectedIndex = index;
        Model model = models.get(index);
        if (listener != null) {
            listener.onStartTabSelected(model, index);
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
        }
        if (listener != null) {
            listener.onEndTabSelected(model, index);
        }
    }

    public static class Model {
        final Drawable icon;
        final String title;
        final String badgeTitle;
        boolean badgeShown = true;
        TextView tab;

        public Model(Drawable icon, String title, String badgeTitle) {
            this.icon = icon;
            this.title = title;
            this.badgeTitle = badgeTitle;
        }

        public void hideBadge() {
            badgeShown = false;
            showText();
        }

        void showText() {
            if (tab != null) {
                tab.setText(badgeShown && badgeTitle != null ? title + "\n" + badgeTitle : title);
            }
        }
    }

    public interface OnTabBarSelectedIndexListener {
        void onStartTabSelected(Model model, int index);

        void onEndTabSelected(Model model, int index);
    }
}

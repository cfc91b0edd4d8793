/*
 * Keeps the slide button label in step with the pager: "done" on the last page, "next" on every
 * other page.
 */
package com.lanrato.vidi.ui.Activities;

import android.support.v4.view.ViewPager;

import com.lanrato.vidi.R;

class SlidePageChangeListener
implements ViewPager.OnPageChangeListener {
    final SlideActivity activity;

    SlidePageChangeListener(SlideActivity slideActivity) {
        this.activity = slideActivity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // For example, with 5 pages, position 4 shows "done" and positions 0 to 3 show "next".
        if (position + 1 == this.activity.pages.size()) {
            this.activity.nextButton.setText(R.string.done);
        } else {
            this.activity.nextButton.setText(R.string.next);
        }
    }
}

/*
 * Extends ViewPager so that a tap anywhere on it reports the current page's index, while swipes
 * still reach the pager. Both constructors build the same GestureDetector through setup.
 * dispatchTouchEvent feeds every event to it before normal dispatch, and a single tap-up calls the
 * listener if one is set.
 */
package com.lanrato.vidi.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * ViewPager that reports a single tap on the current page to its OnPageClickListener.
 */
public class ClickableViewPager extends ViewPager {

    private OnPageClickListener onPageClickListener;
    private GestureDetector tapDetector;

    public ClickableViewPager(Context context) {
        super(context);
        setup(context);
    }

    public ClickableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    private void setup(Context context) {
        this.tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (onPageClickListener != null) {
                    onPageClickListener.onPageClick(getCurrentItem());
                }
                // The detector's result is discarded in dispatchTouchEvent, so returning true does
                // not change dispatch.
                return true;
            }
        });
    }

    /**
     * Every event passes through here, whether a page or the pager itself handles it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Fed before super, so a page child that consumes the event cannot hide the tap from the
        // detector.
        this.tapDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    public void setOnPageClickListener(OnPageClickListener onPageClickListener) {
        // Null removes the listener. Taps are then still detected but not reported.
        this.onPageClickListener = onPageClickListener;
    }

    public interface OnPageClickListener {
        void onPageClick(int position);
    }
}

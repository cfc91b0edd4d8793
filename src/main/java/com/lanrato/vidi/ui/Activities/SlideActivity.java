/*
 * Feeds a list of page numbers from 1 to 7 to SlidePagerAdapter on a ClickableViewPager. Separate
 * listeners handle page changes, page taps and the Next button, each given this activity so it can
 * reach the pager, the button and the pages.
 */
package com.lanrato.vidi.ui.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;

import com.lanrato.vidi.Adapters.SlidePagerAdapter;
import com.lanrato.vidi.R;
import com.lanrato.vidi.ui.view.ClickableViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Intro slides shown on the first start. Next, or a tap on a page, advances; leaving goes on to
 * PermissionActivity or MainActivity.
 */
public class SlideActivity extends AppCompatActivity {
    ClickableViewPager viewPager;
    List<Integer> pages = new ArrayList<>();
    Button nextButton;
    private SlidePagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_slide);
        // The adapter shows one slide for each number, so changing this bound changes the slide
        // count.
        for (int i = 1; i <= 7; i++) {
            this.pages.add(i);
        }
        this.viewPager = (ClickableViewPager) this.findViewById(R.id.view_pager_slide);
        this.nextButton = (Button) this.findViewById(R.id.button_next_slide);
        this.adapter = new SlidePagerAdapter(this, this.pages);
        this.viewPager.setAdapter(this.adapter);
        // Page changes are sent to SlidePageChangeListener.
        this.viewPager.addOnPageChangeListener(new SlidePageChangeListener(this));
        this.viewPager.setOnPageClickListener(new SlidePageClickListener(this));
        // Next is handled apart from page taps, though both advance the pager.
        this.nextButton.setOnClickListener(new SlideNextClickListener(this));
    }
}

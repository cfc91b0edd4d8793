package com.lanrato.vidi.ui.fragement;

import android.support.v7.widget.RecyclerView;

import com.lanrato.vidi.AppTest;
import com.lanrato.vidi.R;
import com.lanrato.vidi.ui.Activities.MainActivity;

import org.junit.Test;

public class HomeFeedTest extends AppTest {

    private static HomeFragment home(MainActivity main) {
        return (HomeFragment) main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager_main + ":0");
    }

    @Test
    public void explore() {
        MainActivity main = launch(MainActivity.class);
        HomeFragment home = home(main);
        waitUntil(() -> home.loaded);
        RecyclerView rv = home.recyclerView;
        System.out.println("XX items=" + home.items.size() + " children=" + rv.getChildCount() + " h=" + rv.getHeight()
                + " vh0=" + rv.findViewHolderForAdapterPosition(0));
        rv.scrollBy(0, 10000);
        System.out.println("XX canLoadMore=" + home.canLoadMore + " first=" + home.layoutManager.findFirstVisibleItemPosition());
        waitUntil(() -> home.page == 2);
        System.out.println("XX items=" + home.items.size());
    }
}

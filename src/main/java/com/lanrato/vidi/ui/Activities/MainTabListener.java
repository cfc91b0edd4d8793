package com.lanrato.vidi.ui.Activities;

import devlight.io.library.ntb.NavigationTabBar;

/**
 * Tab bar listener. Only the a() callback acts, calling d() on the given model.
 */
class MainTabListener implements NavigationTabBar.OnTabBarSelectedListener {

    final MainActivity activity;

    MainTabListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(NavigationTabBar.Model model, int index) {
        model.d();
    }

    @Override
    public void b(NavigationTabBar.Model model, int index) {
    }
}

package com.lanrato.vidi.ui.Activities;

import devlight.io.library.ntb.NavigationTabBar;

/**
 * Tab bar listener. Only onStartTabSelected acts, hiding the badge of the given model.
 */
class MainTabListener implements NavigationTabBar.OnTabBarSelectedIndexListener {

    final MainActivity activity;

    MainTabListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartTabSelected(NavigationTabBar.Model model, int index) {
        model.hideBadge();
    }

    @Override
    public void onEndTabSelected(NavigationTabBar.Model model, int index) {
    }
}

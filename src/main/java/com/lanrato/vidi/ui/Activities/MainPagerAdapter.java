/*
 * Supplies the fragment for each of MainActivity's four pages by position, creating a new instance
 * whenever the FragmentPagerAdapter asks for one.
 */
package com.lanrato.vidi.ui.Activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lanrato.vidi.ui.fragement.CategroiesFragement;
import com.lanrato.vidi.ui.fragement.FavoritesFragment;
import com.lanrato.vidi.ui.fragement.HomeFragment;
import com.lanrato.vidi.ui.fragement.PopularFragment;

/**
 * The four tabs of MainActivity, in the order of the tab bar.
 */
class MainPagerAdapter extends FragmentPagerAdapter {

    MainPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0 to 2 map to Home, Popular and Categories.
        switch (position) {
            case 0:
                return new HomeFragment();
            case 1:
                return new PopularFragment();
            case 2:
                return new CategroiesFragement();
            // Position 3, and any other position, gets Favorites.
            default:
                return new FavoritesFragment();
        }
    }

    @Override
    public int getCount() {
        // This count must match the four tab models MainActivity gives the NavigationTabBar.
        return 4;
    }
}

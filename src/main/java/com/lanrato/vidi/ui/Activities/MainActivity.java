/*
 * Sets up the home screen in onCreate: a four-page ViewPager tied to a NavigationTabBar, a toolbar
 * search box, ad setup, a BillingProcessor and a binding to the Play billing service.
 * checkSubscription turns the billing state into the SUBSCRIBED preference, but only once
 * billingReady is true. onBackPressed reads that preference and NOT_RATE_APP to choose what a back
 * press does, and leaves only when neither prompt applies. onDestroy undoes the binding and
 * releases the processor.
 */
package com.lanrato.vidi.ui.Activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.lanrato.vidi.Adapters.AdHelper;
import com.lanrato.vidi.Provider.PreferenceStore;
import com.lanrato.vidi.R;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.util.ArrayList;

import devlight.io.library.ntb.NavigationTabBar;
import unnamed.BillingService;

/**
 * Home screen: four tabs under a tab bar, a search box in the toolbar, and the billing state that
 * decides whether ads show. Back asks for a rating, then offers ad removal, before leaving.
 */
public class MainActivity extends AppCompatActivity {
    BillingProcessor billingProcessor;
    /**
     * Guards checkSubscription, so the preference is never rewritten before billing has finished
     * starting.
     */
    boolean billingReady = false;
    BillingService billingService;
    /**
     * A new dialog is built on each back press that reaches the subscribe offer.
     */
    Dialog subscribeDialog;
    private MainServiceConnection serviceConnection;
    /**
     * Holds bindService's result, so onDestroy unbinds only a connection that was actually made.
     */
    private boolean serviceBound = false;
    private PreferenceStore preferenceStore;
    private MaterialSearchView searchView;
    private ViewPager viewPager;
    private NavigationTabBar navigationTabBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);
        this.preferenceStore = new PreferenceStore(this.getApplicationContext());
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        toolbar.setTitle(this.getResources().getString(R.string.app_name));
        this.setSupportActionBar(toolbar);
        AdHelper.init(this);

        this.searchView = (MaterialSearchView) this.findViewById(R.id.search_view);
        this.searchView.setOnQueryTextListener(new MainSearchListener(this));

        this.viewPager = (ViewPager) this.findViewById(R.id.view_pager_main);
        // All four pages stay alive: the fragments load from setUserVisibleHint and need their views.
        this.viewPager.setOffscreenPageLimit(3);
        this.viewPager.setAdapter(new MainPagerAdapter(this.getSupportFragmentManager()));
        this.navigationTabBar = (NavigationTabBar) this.findViewById(R.id.navigation_tab_bar);
        ArrayList<NavigationTabBar.Model> models = new ArrayList<>();
        models.add(new NavigationTabBar.Model(ContextCompat.getDrawable(this, R.drawable.placeholder), this.getString(R.string.tab_home), null));
        models.add(new NavigationTabBar.Model(ContextCompat.getDrawable(this, R.drawable.placeholder), this.getString(R.string.tab_popular), null));
        models.add(new NavigationTabBar.Model(ContextCompat.getDrawable(this, R.drawable.placeholder), this.getString(R.string.tab_categories), null));
        models.add(new NavigationTabBar.Model(ContextCompat.getDrawable(this, R.drawable.placeholder), this.getString(R.string.tab_favorites), null));
        this.navigationTabBar.setModels(models);
        // Index 0 starts the bar and the pager on the Home tab.
        this.navigationTabBar.setViewPager(this.viewPager, 0);
        this.navigationTabBar.setOnTabBarSelectedIndexListener(new MainTabListener(this));

        this.billingProcessor = new BillingProcessor(this, this.getString(R.string.billing_license_key), new BillingCallback(this));
        this.serviceConnection = new MainServiceConnection(this);
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // The explicit package is needed because Android 5.0 and later refuse to bind an implicit
        // service intent.
        serviceIntent.setPackage("com.android.vending");
        this.serviceBound = this.bindService(serviceIntent, this.serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Stores SUBSCRIBED as "TRUE" when any product or subscription is owned, else "FALSE". Does
     * nothing until billing is ready.
     */
    public void checkSubscription() {
        if (this.billingReady) {
            if (!this.billingProcessor.d().isEmpty() || !this.billingProcessor.e().isEmpty()) {
                this.preferenceStore.set("SUBSCRIBED", "TRUE");
            } else {
                this.preferenceStore.set("SUBSCRIBED", "FALSE");
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_search:
                this.searchView.showSearch();
                return true;
            case R.id.action_settings:
                this.startActivity(new Intent(this, SettingsActivity.class));
                this.overridePendingTransition(R.anim.enter, R.anim.exit);
                return true;
            case R.id.action_downloads:
                this.startActivity(new Intent(this, DownloadsActivity.class));
                this.overridePendingTransition(R.anim.enter, R.anim.exit);
                return true;
        }
        // Menu ids not handled above go to the default handling.
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
        // Back presses are handled in a fixed order: close an open search, then the rating prompt
        // until NOT_RATE_APP is "TRUE", then the subscribe dialog until SUBSCRIBED is "TRUE", and
        // only then leave. For example, a user who chose never to rate but has not subscribed sees
        // the subscribe dialog on every back press.
        if (this.searchView.isSearchOpen()) {
            this.searchView.closeSearch();
        } else if (!this.preferenceStore.getString("NOT_RATE_APP").equals("TRUE")) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.rate_title)
                    .setMessage(R.string.rate_message)
                    .setPositiveButton(R.string.rate_later, new RateLaterClickListener(this, this.preferenceStore))
                    .setNegativeButton(R.string.rate_never, new NeverRateClickListener(this, this.preferenceStore))
                    .show();
        } else if (!this.preferenceStore.getString("SUBSCRIBED").equals("TRUE")) {
            this.subscribeDialog = new Dialog(this);
            this.subscribeDialog.setContentView(R.layout.dialog_subscribe);
            Button removeAdsButton = (Button) this.subscribeDialog.findViewById(R.id.button_remove_ads);
            removeAdsButton.setOnClickListener(new AdsClickListener(this));
            this.subscribeDialog.setOnKeyListener(new MainKeyListener(this));
            this.subscribeDialog.setOnDismissListener(new MainDismissListener(this));
            this.subscribeDialog.show();
        } else {
            // The only branch that actually leaves the activity.
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinding a connection that was never bound throws IllegalArgumentException, hence the
        // check.
        if (this.serviceBound) {
            this.unbindService(this.serviceConnection);
        }
        this.billingProcessor.release();
        super.onDestroy();
    }
}

/*
 * Tests the main screen's exit dialogs, subscription check and menu. Back first asks for a rating,
 * then offers ad removal; the purchase goes to BillingProcessor, which signals ready on the main
 * looper and answers each purchase with onBillingError(3). checkSubscription rewrites SUBSCRIBED
 * only while billingReady is set. The NOT_RATE_APP and SUBSCRIBED preferences decide which dialog
 * back shows, and the menu tests check that each entry starts its screen and that a search query
 * reaches SearchActivity unchanged.
 */
package com.lanrato.vidi.ui.Activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.lanrato.vidi.AppTest;
import com.lanrato.vidi.Provider.PreferenceStore;
import com.lanrato.vidi.R;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTest {

    /**
     * Built on the same application the activities run in, so preferences set here are what the
     * screens read.
     */
    private final PreferenceStore prefs = new PreferenceStore(RuntimeEnvironment.getApplication());

    private static void idle() {
        // Runs work posted to the main looper, such as the billing error callback, so its effects
        // show before the next assert.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void removeAdsPurchaseAnsweredUnpaidKeepsAdsOn() {
        // Marks the rating prompt as declined so back goes straight to the ad-removal dialog.
        prefs.set("NOT_RATE_APP", "TRUE");
        MainActivity main = launch(MainActivity.class);
        // BillingProcessor signals ready from a post to the main looper, so readiness must be
        // awaited.
        waitUntil(() -> main.billingReady);
        assertEquals("FALSE", prefs.getString("SUBSCRIBED"));
        BillingProcessor real = main.billingProcessor;
        List<String> purchases = new ArrayList<>();
        // Built with a null handler, the wrapper posts no ready signal of its own; it records each
        // product id and passes the purchase to the real processor, whose handler then gets error
        // 3.
        main.billingProcessor = new BillingProcessor(main, "", null) {
            @Override
            public void a(Activity activity, String productId) {
                purchases.add(productId);
                real.a(activity, productId);
            }
        };
        main.onBackPressed();
        assertTrue(main.subscribeDialog.isShowing());
        main.subscribeDialog.findViewById(R.id.button_remove_ads).performClick();
        idle();
        assertEquals("[bilooads22]", purchases.toString());
        // A failed purchase changes nothing: a fresh check still finds no subscription and the
        // screen stays open.
        main.checkSubscription();
        assertEquals("FALSE", prefs.getString("SUBSCRIBED"));
        assertFalse(main.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void subscriptionIsCheckedOnlyOnceBillingIsReadyAndSkipsTheDialogs() {
        MainActivity main = launch(MainActivity.class);
        waitUntil(() -> main.billingReady);
        prefs.set("SUBSCRIBED", "TRUE");
        // With billingReady cleared, the check must leave the TRUE set above untouched.
        main.billingReady = false;
        main.checkSubscription();
        assertEquals("TRUE", prefs.getString("SUBSCRIBED"));

        prefs.set("NOT_RATE_APP", "TRUE");
        // A subscriber who declined rating gets no dialog, and back closes the screen directly.
        main.onBackPressed();
        assertNull(latestDialog());
        assertTrue(main.isFinishing());

        main.billingReady = true;
        // Once billing is ready the check reads from the processor, which owns nothing, so
        // SUBSCRIBED drops to FALSE.
        main.checkSubscription();
        assertEquals("FALSE", prefs.getString("SUBSCRIBED"));
    }

    @Test
    public void backAsksForRatingThenOffersAdRemoval() {
        MainActivity first = launch(MainActivity.class);
        // Positive on the rating dialog leaves NOT_RATE_APP at FALSE and closes the screen;
        // negative below sets TRUE and keeps it open, so the next back offers ad removal.
        first.onBackPressed();
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("FALSE", prefs.getString("NOT_RATE_APP"));
        assertTrue(first.isFinishing());

        MainActivity main = launch(MainActivity.class);
        main.onBackPressed();
        AlertDialog rate = (AlertDialog) latestDialog();
        rate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("TRUE", prefs.getString("NOT_RATE_APP"));
        assertFalse(rate.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        assertTrue(main.subscribeDialog.isShowing());
        // Backing out of the ad-removal dialog both dismisses it and finishes the screen.
        main.subscribeDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertFalse(main.subscribeDialog.isShowing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void menuOpensScreensAndSearchSubmitsTheQuery() {
        MainActivity main = launch(MainActivity.class);
        shadowOf(main).clickMenuItem(R.id.action_settings);
        assertEquals(".ui.Activities.SettingsActivity", nextStarted());
        shadowOf(main).clickMenuItem(R.id.action_downloads);
        assertEquals(".ui.Activities.DownloadsActivity", nextStarted());

        MaterialSearchView search = main.findViewById(R.id.search_view);
        main.findViewById(R.id.action_search).performClick(); // shown in the toolbar, not the overflow
        assertTrue(search.isSearchOpen());
        // Back with the search open only closes the search: no dialog, no finish.
        main.onBackPressed();
        assertFalse(search.isSearchOpen());
        assertNull(latestDialog());
        assertFalse(main.isFinishing());

        shadowOf(main).clickMenuItem(R.id.action_search);
        // A space and quotes in the query check that it is passed through verbatim as the query
        // extra.
        search.setQuery("cat \"3\"", true);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("cat \"3\"", intent.getStringExtra("query"));
    }
}

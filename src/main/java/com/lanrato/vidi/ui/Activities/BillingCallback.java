/*
 * Receives billing events from the anjlab BillingProcessor on behalf of MainActivity. A purchase
 * restarts the app at SplashActivity and closes the main screen. One handler sets billingReady,
 * and another logs the owned product and subscription ids. Each of these three then calls
 * checkSubscription. Billing errors are only printed with their code.
 */
package com.lanrato.vidi.ui.Activities;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

import java.util.List;

class BillingCallback implements BillingProcessor.IBillingHandler {

    final MainActivity activity;

    BillingCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {
        System.out.println("onProductPurchased: " + productId);
        Intent intent = new Intent(activity, SplashActivity.class);
        activity.startActivity(intent);
        activity.finish();
        activity.checkSubscription();
    }

    @Override
    public void b() {
        activity.billingReady = true;
        activity.checkSubscription();
    }

    @Override
    public void onBillingError(int errorCode, @Nullable Throwable error) {
        // Only the numeric code is printed; the Throwable is ignored and no UI or state changes.
        System.out.println("onBillingError: " + Integer.toString(errorCode));
    }

    @Override
    public void a() {
        // Both loops only log ids under the iabv3 tag; they change no state.
        List<String> products = activity.billingProcessor.d();
        for (String productId : products) {
            Log.d("iabv3",
                    "Owned Managed Product: " + productId);
        }
        List<String> subscriptions = activity.billingProcessor
                .e();
        for (String subscriptionId : subscriptions) {
            Log.d("iabv3",
                    "Owned Subscription: " + subscriptionId);
        }
        activity.checkSubscription();
    }
}

package com.anjlab.android.iab.v3;

// Stand-in for the in-app billing library's processor: it answers unpaid. It reports ready (b) on the
// main looper, a purchase (a) ends in onBillingError, and it owns no products or subscriptions.

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingProcessor {
    private final IBillingHandler handler;

    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        this.handler = handler;
        if (handler != null) {
            new Handler(Looper.getMainLooper()).post(handler::b);
        }
    }

    // Purchase: billing is unavailable (3).
    public void a(Activity activity, String productId) {
        if (handler != null) {
            new Handler(Looper.getMainLooper()).post(() -> handler.onBillingError(3, null));
        }
    }

    // Owned products.
    public List<String> d() {
        return new ArrayList<>();
    }

    // Owned subscriptions.
    public List<String> e() {
        return new ArrayList<>();
    }

    public void release() {
    }

    public interface IBillingHandler {
        void onProductPurchased(String productId, TransactionDetails details);

        // Billing ready.
        void b();

        void onBillingError(int errorCode, Throwable error);

        // Purchase history restored.
        void a();
    }
}

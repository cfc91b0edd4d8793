/*
 * Keeps MainActivity's billingService field in step with a bound service. It holds the interface
 * built from the binder while connected and becomes null after disconnection, so readers must
 * allow for null.
 */
package com.lanrato.vidi.ui.Activities;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import unnamed.BillingService;

class MainServiceConnection implements ServiceConnection {

    final MainActivity activity;

    MainServiceConnection(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        activity.billingService = BillingService.ReqirementProvider.asInterface(iBinder);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        activity.billingService = null;
    }
}

/*
 * Closes MainActivity when the dialog it listens to is dismissed, by whatever route the dismissal
 * came.
 */
package com.lanrato.vidi.ui.Activities;

import android.content.DialogInterface;

class MainDismissListener implements DialogInterface.OnDismissListener {

    final MainActivity activity;

    MainDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        activity.finish();
    }
}

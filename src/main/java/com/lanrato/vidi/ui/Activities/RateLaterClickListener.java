/*
 * Dialog button handler that stores "FALSE" under NOT_RATE_APP and then closes MainActivity,
 * unlike the never-rate handler, which writes "TRUE" and keeps the activity open.
 */
package com.lanrato.vidi.ui.Activities;

import android.content.DialogInterface;

import com.lanrato.vidi.Provider.PreferenceStore;

class RateLaterClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;
    final PreferenceStore preferences;

    RateLaterClickListener(MainActivity activity, PreferenceStore preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        preferences.set("NOT_RATE_APP", "FALSE");
        activity.finish();
    }
}

/*
 * Dialog button handler that stores "TRUE" under NOT_RATE_APP in the preference store; unlike the
 * rate-later handler, it leaves MainActivity open.
 */
package com.lanrato.vidi.ui.Activities;

import android.content.DialogInterface;

import com.lanrato.vidi.Provider.PreferenceStore;

class NeverRateClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;
    final PreferenceStore preferences;

    NeverRateClickListener(MainActivity activity, PreferenceStore preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        preferences.set("NOT_RATE_APP", "TRUE");
    }
}

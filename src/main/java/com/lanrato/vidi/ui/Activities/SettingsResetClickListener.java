/*
 * On tap, resets settings with the static SettingsActivity.resetSettings using the application
 * context, then calls the activity's reload.
 */
package com.lanrato.vidi.ui.Activities;

import android.view.View;

class SettingsResetClickListener
implements View.OnClickListener {
    final SettingsActivity activity;

    SettingsResetClickListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void onClick(View view) {
        SettingsActivity.resetSettings(this.activity.getApplicationContext());
        this.activity.reload();
    }
}

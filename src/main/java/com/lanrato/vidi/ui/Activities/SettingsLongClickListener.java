/*
 * A long press calls SettingsActivity.showInfo with the application context.
 */
package com.lanrato.vidi.ui.Activities;

import android.view.View;

class SettingsLongClickListener
implements View.OnLongClickListener {
    final SettingsActivity activity;

    SettingsLongClickListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public boolean onLongClick(View view) {
        this.activity.showInfo(this.activity.getApplicationContext());
        // Returning false leaves the long press unconsumed.
        return false;
    }
}

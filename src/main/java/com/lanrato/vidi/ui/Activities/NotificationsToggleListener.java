/*
 * Each time the switch changes, saves its state through the settings activity's PreferenceStore
 * under "notifications".
 */
package com.lanrato.vidi.ui.Activities;

import android.widget.CompoundButton;

class NotificationsToggleListener
implements CompoundButton.OnCheckedChangeListener {
    final SettingsActivity activity;

    NotificationsToggleListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The state is stored as the string "true" or "false", not as a boolean, so readers must
        // compare against those strings.
        if (isChecked) {
            this.activity.preferenceStore.set("notifications", "true");
        } else {
            this.activity.preferenceStore.set("notifications", "false");
        }
    }
}

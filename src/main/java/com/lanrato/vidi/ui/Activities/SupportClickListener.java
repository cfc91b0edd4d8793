/*
 * Opens SupportActivity from the settings screen with the forward animation. SettingsActivity
 * stays on the back stack, so back returns to it.
 */
package com.lanrato.vidi.ui.Activities;

import android.content.Intent;
import android.view.View;

import com.lanrato.vidi.R;

class SupportClickListener
implements View.OnClickListener {
    final SettingsActivity activity;

    SupportClickListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity.getApplicationContext(), SupportActivity.class);
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}

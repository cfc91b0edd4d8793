/*
 * Opens PolicyActivity from the settings screen with the forward animation. SettingsActivity is
 * not finished, so back returns to it.
 */
package com.lanrato.vidi.ui.Activities;

import android.content.Intent;
import android.view.View;

import com.lanrato.vidi.R;

class PolicyClickListener
implements View.OnClickListener {
    final SettingsActivity activity;

    PolicyClickListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity.getApplicationContext(), PolicyActivity.class);
        this.activity.startActivity(intent);
        // overridePendingTransition must come right after startActivity to apply to that
        // transition.
        this.activity.overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}

/*
 * Forwards clicks on the support screen's send button to SupportActivity.send.
 */
package com.lanrato.vidi.ui.Activities;

import android.view.View;

class SupportSendClickListener implements View.OnClickListener {

    final SupportActivity activity;

    SupportSendClickListener(SupportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.send();
    }
}

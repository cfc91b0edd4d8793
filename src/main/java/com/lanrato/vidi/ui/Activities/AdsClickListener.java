/*
 * Click handler that passes a tap to the owning MainActivity's billingProcessor, along with the
 * activity and a fixed product string.
 */
package com.lanrato.vidi.ui.Activities;

import android.view.View;

class AdsClickListener implements View.OnClickListener {

    final MainActivity activity;

    AdsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.billingProcessor.a(activity,"bilooads22");
    }
}

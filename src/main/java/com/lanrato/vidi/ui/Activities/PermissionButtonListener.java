/*
 * Button handler that hands every tap to PermissionActivity.requestStoragePermissions, ignoring
 * the clicked view.
 */
package com.lanrato.vidi.ui.Activities;

import android.view.View;

class PermissionButtonListener implements View.OnClickListener {

    final PermissionActivity activity;

    PermissionButtonListener(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.requestStoragePermissions();
    }
}

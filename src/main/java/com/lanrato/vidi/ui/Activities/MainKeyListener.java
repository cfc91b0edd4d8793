/*
 * Key handler for MainActivity's subscribeDialog: the back key dismisses the dialog, and because
 * it returns true for every key, all key events count as consumed.
 */
package com.lanrato.vidi.ui.Activities;

import android.content.DialogInterface;
import android.view.KeyEvent;

class MainKeyListener implements DialogInterface.OnKeyListener {

    final MainActivity activity;

    MainKeyListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity.subscribeDialog.dismiss();
        }
        return true;
    }
}

/*
 * Forwards clicks on the categories screen's retry button to CategroiesFragement.loadCategories,
 * which turns the spinner on and requests the list again.
 */
package com.lanrato.vidi.ui.fragement;

import android.view.View;

class CategroiesClickListener implements View.OnClickListener {
    final CategroiesFragement fragment;

    CategroiesClickListener(CategroiesFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.loadCategories();
    }
}

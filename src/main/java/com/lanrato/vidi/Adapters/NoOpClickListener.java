/*
 * A click listener whose onClick does nothing; it keeps the adapter reference but never reads it.
 */
package com.lanrato.vidi.Adapters;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final FeedAdapter adapter;

    NoOpClickListener(FeedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}

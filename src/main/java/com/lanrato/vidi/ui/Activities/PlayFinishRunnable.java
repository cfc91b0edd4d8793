/*
 * Runnable whose only action is to finish the PlayActivity passed to its constructor.
 */
package com.lanrato.vidi.ui.Activities;

class PlayFinishRunnable implements Runnable {

    final PlayActivity activity;

    PlayFinishRunnable(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}

/*
 * Delayed task, posted by PlayErrorListener, that closes that listener's PlayActivity.
 */
package com.lanrato.vidi.ui.Activities;

class PlayErrorFinishRunnable implements Runnable {

    final PlayErrorListener errorListener;

    PlayErrorFinishRunnable(PlayErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    @Override
    public void run() {
        errorListener.activity.finish();
    }
}

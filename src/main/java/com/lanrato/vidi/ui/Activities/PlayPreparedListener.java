/*
 * Starts PlayActivity's videoView as soon as the media player reports it is prepared, so playback
 * begins without user action.
 */
package com.lanrato.vidi.ui.Activities;

import android.media.MediaPlayer;

class PlayPreparedListener implements MediaPlayer.OnPreparedListener {

    final PlayActivity activity;

    PlayPreparedListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        activity.videoView.start();
    }
}

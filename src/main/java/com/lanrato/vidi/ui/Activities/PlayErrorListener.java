/*
 * Playback error handler for PlayActivity: shows a retry toast, closes the activity 100 ms later
 * and reports the failing video URL as an analytics event.
 */
package com.lanrato.vidi.ui.Activities;

import android.media.MediaPlayer;
import android.os.Handler;
import android.widget.Toast;

import com.lanrato.vidi.R;
import com.yandex.metrica.YandexMetrica;

import unnamed.Toaster;

class PlayErrorListener implements MediaPlayer.OnErrorListener {

    final PlayActivity activity;

    PlayErrorListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Toaster.error(activity.getApplicationContext(), activity.getResources().getString(R.string.Vretry), Toast.LENGTH_SHORT, true).show();
        new Handler().postDelayed(new PlayErrorFinishRunnable(this), 100);
        YandexMetrica.reportEvent("Video-Ekran", "{\"SorunluVideo2\":\"" + activity.videoUrl + "\"}");
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        return true;
    }
}

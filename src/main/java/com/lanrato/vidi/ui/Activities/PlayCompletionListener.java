/*
 * When playback finishes, shows an ad through AdHelper and reports a completion event. After 100
 * ms it runs PlayFinishToastRunnable, which shows the finished toast and closes PlayActivity.
 */
package com.lanrato.vidi.ui.Activities;

import android.media.MediaPlayer;
import android.os.Handler;

import com.lanrato.vidi.Adapters.AdHelper;
import com.yandex.metrica.YandexMetrica;

class PlayCompletionListener implements MediaPlayer.OnCompletionListener {

    final PlayActivity activity;

    PlayCompletionListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        AdHelper.show(activity);
        YandexMetrica.reportEvent("Video-Ekran", "{\"Video\":\"İzlenerek-Bitti\"}");
        new Handler().postDelayed(new PlayFinishToastRunnable(this), 100);
    }
}

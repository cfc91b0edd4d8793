/*
 * When the MediaPlayer behind a DownloadsAdapter row is prepared, turns on looping and starts that
 * row's VideoView, so the clip replays without stopping.
 */
package com.lanrato.vidi.Adapters;

import android.media.MediaPlayer;

class LoopingPlayerListener implements MediaPlayer.OnPreparedListener {

    final DownloadsAdapter adapter;
    final DownloadsAdapter.DownloadViewHolder viewHolder;

    LoopingPlayerListener(DownloadsAdapter adapter, DownloadsAdapter.DownloadViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.setLooping(true);
        viewHolder.videoView.start();
    }
}

/*
 * Acts on the choice made in one video's options dialog. Item 0 plays the video in PlayActivity,
 * items 1 and 2 download it at "hq" or "hd" quality, and item 3 closes the dialog. Downloads here
 * pass an empty last argument, where the share listeners pass a package name.
 */
package com.lanrato.vidi.Adapters;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;

import com.lanrato.vidi.R;
import com.lanrato.vidi.ui.Activities.PlayActivity;

class DownloadDialogListener implements DialogInterface.OnClickListener {
    final FeedAdapter adapter;
    final String videoUrl;
    final String title;
    final int position;

    DownloadDialogListener(FeedAdapter adapter, String videoUrl, String title, int position) {
        this.adapter = adapter;
        this.videoUrl = videoUrl;
        this.title = title;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the index of the tapped item; any index outside 0 to 3 does nothing.
        switch (which) {
            case 0:
                Intent playerIntent = new Intent(adapter.activity.getApplicationContext(), PlayActivity.class);
                playerIntent.putExtra("video", videoUrl);
                adapter.activity.startActivity(playerIntent);
                adapter.activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
            case 1:
                // THREAD_POOL_EXECUTOR lets this download run alongside others instead of queuing
                // behind them on AsyncTask's serial executor.
                adapter.new DownloadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, videoUrl, title, "hq", position, "");
                break;
            case 2:
                adapter.new DownloadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, videoUrl, title, "hd", position, "");
                break;
            case 3:
                dialog.dismiss();
                break;
        }
    }
}

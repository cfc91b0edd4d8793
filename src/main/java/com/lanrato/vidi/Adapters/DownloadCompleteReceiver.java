/*
 * Waits for the download manager's completion broadcast for one enqueued id, shows a success toast
 * when that id finishes, then unregisters itself, so each instance handles a single download.
 */
package com.lanrato.vidi.Adapters;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.lanrato.vidi.R;

import unnamed.Toaster;

final class DownloadCompleteReceiver extends BroadcastReceiver {

    final Long downloadId;

    DownloadCompleteReceiver(Long downloadId) {
        this.downloadId = downloadId;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        long finishedId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L);
        // Completions of other downloads return early and leave this receiver registered for its
        // own id.
        if(finishedId != downloadId.longValue()) {
            return;
        }

        // Show toast
        String toastMessage = context.getString(R.string.DLFinish);
        Toaster.success(context, toastMessage, Toast.LENGTH_LONG, true).show();

        // Unregister the receiver
        context.unregisterReceiver(this);
    }
}

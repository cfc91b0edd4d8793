/*
 * Receives completion broadcasts and removes each finished id from DownloadHelper.downloadIds.
 * Once that list is empty, it shows one success toast and unregisters the shared
 * completionReceiver.
 */
package com.lanrato.vidi.Adapters;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.lanrato.vidi.R;

import unnamed.Toaster;

final class DownloadsFinishedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        // The long argument boxes to Long, so this removes by value, not by index; an unknown id,
        // or -1 when the extra is missing, leaves the list unchanged.
        DownloadHelper.downloadIds.remove(id);
        if(DownloadHelper.downloadIds.isEmpty()) {
            String toastMessage = context.getString(R.string.DLFinish);
            Toaster.success(context, toastMessage, Toast.LENGTH_LONG, true).show();

            // Unregister
            context.unregisterReceiver(DownloadHelper.completionReceiver);
        }
    }
}

/*
 * Media scanner completion callback that keeps a DownloadsAdapter reference but does nothing when
 * a scan finishes.
 */
package com.lanrato.vidi.Adapters;

import android.media.MediaScannerConnection;
import android.net.Uri;

class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {

    final DownloadsAdapter adapter;
    ScanCompletedListener(DownloadsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}

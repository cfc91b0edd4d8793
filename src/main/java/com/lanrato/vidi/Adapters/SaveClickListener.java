/*
 * Click handler that saves one downloaded file by running a SaveFileRunnable on the clicking
 * thread.
 */
package com.lanrato.vidi.Adapters;

import android.view.View;

import java.io.File;

class SaveClickListener implements View.OnClickListener{

    final DownloadsAdapter adapter;
    final File file;
    SaveClickListener(DownloadsAdapter adapter, File file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        SaveFileRunnable task = new SaveFileRunnable(this);
        // run() is called directly rather than on a new Thread, so the copy finishes on the UI
        // thread before onClick returns.
        task.run();
    }
}

/*
 * Copies the listener's file into the adapter's save directory on external storage. It then shows
 * a long toast, a success message if the copy returned normally or an error message if it threw.
 */
package com.lanrato.vidi.Adapters;

import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.lanrato.vidi.R;

import java.io.File;

import unnamed.Toaster;

class SaveFileRunnable implements Runnable {

    final SaveClickListener listener;

    SaveFileRunnable(SaveClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try
        {
            // The target path is the storage root, saveDirPath and the file name joined with no
            // added separators, so saveDirPath itself has to start and end with one.
            listener.adapter.copyFile(listener.file,new File(Environment.getExternalStorageDirectory().toString() + listener.adapter.saveDirPath + listener.file.getName()));
            Toaster.makeText(listener.adapter.context, listener.adapter.context.getResources().getString(R.string.save_successful_message), Toast.LENGTH_LONG).show();
        }
        catch(Exception e) {
            e.printStackTrace();
            Log.e("RecyclerV", "onClick: Error:" + e.getMessage());
            Toaster.makeText(listener.adapter.context, listener.adapter.context.getResources().getString(R.string.save_error_message), Toast.LENGTH_LONG).show();
        }
    }
}

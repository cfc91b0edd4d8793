package com.lanrato.vidi.Adapters;

import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.lanrato.vidi.R;

import java.io.File;

import unnamed.Toaster;

/**
 * Copies the listener's file into the save directory and shows a toast with the result.
 */
class SaveFileRunnable implements Runnable {

    final SaveClickListener task;

    SaveFileRunnable(SaveClickListener task) {
        this.task= task;
    }

    @Override
    public void run() {
        try
        {
            task.adapter.copyFile(task.file,new File(Environment.getExternalStorageDirectory().toString() + task.adapter.saveDirPath + task.file.getName()));
            Toaster.makeText(task.adapter.context, task.adapter.context.getResources().getString(R.string.save_successful_message), Toast.LENGTH_LONG).show();
        }
        catch(Exception e) {
            e.printStackTrace();
            Log.e("RecyclerV", "onClick: Error:" + e.getMessage());
            Toaster.makeText(task.adapter.context, task.adapter.context.getResources().getString(R.string.save_error_message), Toast.LENGTH_LONG).show();
        }
    }
}

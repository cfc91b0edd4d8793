/*
 * Runs after playback completes: logs the current minute under the "dkka" tag, shows a success
 * toast, then closes the completion listener's PlayActivity.
 */
package com.lanrato.vidi.ui.Activities;

import android.text.format.Time;
import android.util.Log;
import android.widget.Toast;

import com.lanrato.vidi.R;

import unnamed.Toaster;

class PlayFinishToastRunnable implements Runnable {

    final PlayCompletionListener completionListener;

    PlayFinishToastRunnable(PlayCompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    @Override
    public void run() {
        Time now = new Time();
        now.setToNow();
        String curMinutes = Integer.toString(now.minute);
        Log.d("dkka", curMinutes);
        // The toast uses the application context, so it can outlive the activity that finishes on
        // the next line.
        Toaster.success(completionListener.activity.getApplicationContext() , completionListener.activity.getResources().getString(R.string.VFinish), Toast.LENGTH_SHORT, true).show();
        completionListener.activity.finish();
    }
}

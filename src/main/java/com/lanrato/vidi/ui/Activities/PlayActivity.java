/*
 * Plays the URL from the "video" extra in a VideoView, after StreamResolver turns it into a stream
 * address. The listeners passed to the VideoView handle the preparation, completion and error
 * events. When no stream is found, the activity shows an error toast and closes itself.
 */
package com.lanrato.vidi.ui.Activities;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;
import android.widget.VideoView;

import com.lanrato.vidi.Adapters.AdHelper;
import com.lanrato.vidi.Adapters.StreamResolver;
import com.lanrato.vidi.R;

import unnamed.Toaster;

/**
 * Plays the "video" extra full screen. The stream is resolved on the main thread, which
 * StreamResolver allows by relaxing StrictMode.
 */
public class PlayActivity extends AppCompatActivity {

    VideoView videoView;
    String videoUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        AdHelper.init(this);
        this.videoView = (VideoView) findViewById(R.id.video_view);
        this.videoUrl = getIntent().getStringExtra("video");
        // A null result means the stream could not be resolved and takes the else branch.
        String stream = StreamResolver.resolveStream(videoUrl, "1", "hq");
        if (stream != null) {
            videoView.setVideoURI(Uri.parse(stream));
            videoView.setOnPreparedListener(new PlayPreparedListener(this));
            videoView.setOnCompletionListener(new PlayCompletionListener(this));
            videoView.setOnErrorListener(new PlayErrorListener(this));
            videoView.requestFocus();
        } else {
            Toaster.error(getApplicationContext(), getResources().getString(R.string.Vretry), Toast.LENGTH_SHORT, true).show();
            // Finishing is posted to the main-thread Handler, so it runs after onCreate has
            // returned rather than partway through it.
            new Handler().post(new PlayFinishRunnable(this));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }
}

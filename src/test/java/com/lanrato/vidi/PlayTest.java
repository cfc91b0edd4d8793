/*
 * Checks the player screen: how it is started from a row's options, which URL it hands to the
 * VideoView, and how completion, errors and unresolvable links end it. play launches PlayActivity
 * with a link in the "video" extra. idle100ms moves the main looper clock 100 ms ahead so posts
 * delayed by up to that long run.
 */
package com.lanrato.vidi;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.VideoView;

import com.lanrato.vidi.ui.Activities.PlayActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlayTest extends RowTest {

    private static PlayActivity play(String link) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class).putExtra("video", link);
        return launch(PlayActivity.class, intent);
    }

    private static ShadowVideoView video(PlayActivity activity) {
        return shadowOf((VideoView) activity.findViewById(R.id.video_view));
    }

    private static void idle100ms() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void playFromRowOptionsPlaysWatchPageStreamUntilCompletion() {
        RecyclerView list = openCategory(1); // row 0: video 2, link wX1a, on the watch page only
        // Option -1 opens the dialog without picking, so its four entries can be checked in order
        // before Play is tapped.
        AlertDialog dialog = pickOption(list, 0, -1);
        int[] options = {R.string.option_play, R.string.option_download_hq, R.string.option_download_hd, R.string.option_cancel};
        assertEquals(options.length, dialog.getListView().getAdapter().getCount());
        for (int i = 0; i < options.length; i++) {
            assertEquals(string(options[i]), dialog.getListView().getAdapter().getItem(i).toString());
        }
        dialog.getListView().performItemClick(null, 0, 0);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), started.getComponent().getClassName());
        // The intent carries the raw link; turning it into a stream URL happens inside
        // PlayActivity.
        assertEquals("wX1a", started.getStringExtra("video"));

        PlayActivity player = launch(PlayActivity.class, started);
        ShadowVideoView video = video(player);
        assertEquals(server.baseUrl() + "media/wX1a-18.mp4", video.getVideoURIString());
        // The shadow VideoView plays nothing, so the test calls its listeners by hand; preparing
        // must start playback.
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        video.getOnCompletionListener().onCompletion(null);
        // The finish toast and the close are checked only after 100 ms of looper time have passed.
        idle100ms();
        assertEquals(string(R.string.VFinish), lastToast());
        assertTrue(player.isFinishing());
    }

    @Test
    public void playsDirectLinksAsGivenAndServerLinksInHq() {
        String direct = server.baseUrl() + "media/mountain-sunrise.mp4";
        assertEquals(direct, video(play(direct)).getVideoURIString());
        // A full http link is played unchanged, while a bare link is resolved at hq quality.
        assertEquals(server.baseUrl() + "media/sT3a-s3-hq.mp4", video(play("sT3a")).getVideoURIString());
    }

    @Test
    public void playbackErrorAndUnresolvableLinkToastAndClose() {
        PlayActivity player = play(server.baseUrl() + "media/funny-cats.mp4");
        // The error listener reports the error as handled; the toast shows at once but the screen
        // closes only after the delay.
        assertTrue(video(player).getOnErrorListener().onError(null, 1, 0));
        assertEquals(string(R.string.Vretry), lastToast());
        assertFalse(player.isFinishing());
        idle100ms();
        assertTrue(player.isFinishing());

        // Clearing toasts keeps the retry toast from the first player from satisfying the next
        // check.
        ShadowToast.reset();
        PlayActivity nothing = play("nX0z");
        assertEquals(string(R.string.Vretry), lastToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(nothing.isFinishing());
        // With no stream found, the VideoView never gets a URI.
        assertEquals(null, video(nothing).getVideoURIString());
    }
}

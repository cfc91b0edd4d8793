/*
 * Drives the row options and share buttons of a category list and checks what reaches the download
 * manager and the send intents. downloads() reads the shadow of the app's DownloadManager, so the
 * tests see each enqueued request with its URI, destination and title. broadcastCompleted plays
 * the system's completion broadcast back to the app. Links resolve against the test server from
 * AppTest, so every expected URL is built from server.baseUrl().
 */
package com.lanrato.vidi;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.like.LikeButton;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DownloadShareTest extends RowTest {

    private static ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /**
     * Idling the main looper after the send lets the app's receiver run before the caller checks
     * toasts; without it the assertions would see the state from before the broadcast.
     */
    private static void broadcastCompleted(long id) {
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra("extra_download_id", id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertRequest(long id, String stream, String fileName) {
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads().getRequest(id));
        assertEquals(stream, request.getUri().toString());
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        assertEquals(Uri.fromFile(new File(dir, fileName)), request.getDestination());
        // The title is the file name up to its last underscore, so "Yamurlu Orman_hq.mp4" must
        // carry the title "Yamurlu Orman".
        assertEquals(fileName.substring(0, fileName.lastIndexOf('_')), request.getTitle().toString());
    }

    @Test
    public void downloadHqEnqueuesWatchPageStreamAndToastsWhenItsDownloadCompletes() {
        RecyclerView list = openCategory(1); // row 0: video 2 "Yağmurlu Orman", link wX1a
        // Option 1 of the row dialog is the HQ download (the dialog order is play, HQ, HD,
        // cancel). The expected name lacks the ğ of the title because the file-name sanitizer
        // drops letters outside ASCII.
        pickOption(list, 0, 1);
        waitUntil(() -> downloads().getRequestCount() == 1);
        assertRequest(0, server.baseUrl() + "media/wX1a-18.mp4", "Yamurlu Orman_hq.mp4");

        // A completion for an id the app never enqueued must stay silent; only id 0, the request
        // made above, brings the finish toast.
        broadcastCompleted(7);
        assertNull(ShadowToast.getLatestToast());
        broadcastCompleted(0);
        assertEquals(string(R.string.DLFinish), lastToast());
    }

    @Test
    public void downloadHdTakesTheHdStreamAndUnresolvableLinkToastsUnavailable() {
        RecyclerView list = openCategory(11); // row 0: video 21 direct link, row 1: video 22 nX0z
        // Option 2 is the HD download; row 0 holds a direct link, so its URL is enqueued as given
        // rather than looked up.
        pickOption(list, 0, 2);
        waitUntil(() -> downloads().getRequestCount() == 1);
        assertRequest(0, server.baseUrl() + "media/morning-briefing.mp4", "Morning Briefing_hd.mp4");

        // Row 1's link resolves to no stream, so the app toasts instead of enqueueing and the
        // request count stays at one.
        pickOption(list, 1, 2);
        waitUntil(() -> string(R.string.Dunavailable).equals(lastToast()));
        assertEquals(1, downloads().getRequestCount());
    }

    @Test
    public void shareButtonsDownloadTheVideoAndSendItToTheirApp() throws Exception {
        grantStorage();
        clearFileProviderRoots();
        RecyclerView list = openCategory(2); // row 0: video 4 "Bağlama Ezgisi", link sT2a on stream server 2
        int[] buttons = {R.id.like_button_whatsapp_item_video, R.id.like_button_facebook_item_video,
                R.id.like_button_messenger_item_video, R.id.like_button_instagram_item_video, R.id.like_button_share_item_video};
        // Indexed like buttons; the last, the plain share button, sends with no package so the
        // system picks the app.
        String[] packages = {"com.whatsapp", "com.facebook.katana", "com.facebook.orca", "com.instagram.android", null};
        for (int i = 0; i < buttons.length; i++) {
            ((LikeButton) rowView(list, 0, buttons[i])).performClick();
            // A one-element array lets the waitUntil lambda store the intent it finds, since a
            // lambda may only read effectively final locals.
            Intent[] sent = new Intent[1];
            waitUntil(() -> (sent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
            assertEquals(Intent.ACTION_SEND, sent[0].getAction());
            assertEquals("video/mp4", sent[0].getType());
            assertEquals(packages[i], sent[0].getPackage());
            Uri uri = sent[0].getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("content", uri.getScheme());
            assertEquals("com.lanrato.vidi.provider", uri.getAuthority());
            // The shared file is named from the title run through the same name sanitizer, so the
            // ğ is gone here too.
            assertTrue(uri.getPath().endsWith("/Balama Ezgisi.mp4"));
            // The LikeButton serves only as a trigger: after the click it must not stay in the
            // liked state.
            assertFalse(((LikeButton) rowView(list, 0, buttons[i])).isLiked());
        }
        // After all five shares the downloaded copy is still in the external cache dir, at the
        // length the test server serves for this video.
        File file = new File(list.getContext().getExternalCacheDir(), "Balama Ezgisi.mp4");
        assertEquals(24, file.length());
    }
}

/*
 * Checks the downloads screen reached from the main menu: it lists the .mp4 files in the public
 * Downloads folder, and each row can share, send to WhatsApp or save a copy. place writes files
 * whose body is their own name, so read can prove a copy came from the right source. sent pops the
 * next activity the app started.
 */
package com.lanrato.vidi;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanrato.vidi.ui.Activities.DownloadsActivity;
import com.lanrato.vidi.ui.Activities.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class DownloadsScreenTest extends RowTest {

    private static File place(String name) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        return Files.write(new File(dir, name).toPath(), name.getBytes()).toFile();
    }

    private static Intent sent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), path).toPath()));
    }

    @Test
    public void downloadsFromMenuListsVideosAndSharesOrSavesCopies() throws Exception {
        grantStorage();
        clearFileProviderRoots();
        place("b.mp4");
        // b.mp4 is written first, yet a.mp4 must be row 0, so the list does not follow the order
        // the files were created in; notes.txt must be left out.
        place("a.mp4");
        place("notes.txt");
        MainActivity main = launch(MainActivity.class);
        shadowOf(main).clickMenuItem(R.id.action_downloads);
        Intent open = sent();
        assertEquals(DownloadsActivity.class.getName(), open.getComponent().getClassName());
        DownloadsActivity screen = launch(DownloadsActivity.class, open);
        RecyclerView list = screen.findViewById(R.id.recycler_view_downloads);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, screen.findViewById(R.id.text_view_empty_downloads).getVisibility());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("a.mp4", ((TextView) row.findViewById(R.id.text_view_name_item_download)).getText().toString());

        // Sharing first copies the file to Vidi/Share under external storage and shares that copy
        // through the FileProvider, which is why the URI path is external_files/Vidi/Share/a.mp4
        // and why the provider roots were cleared at the start.
        row.findViewById(R.id.button_share_item_download).performClick();
        Intent share = sent();
        assertEquals("a.mp4", read("Vidi/Share/a.mp4"));
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertNull(share.getPackage());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.lanrato.vidi.provider/external_files/Vidi/Share/a.mp4", uri.toString());
        assertEquals("video/mp4", share.getType());

        // The WhatsApp button shares the same copy, so its stream URI equals the one above; only
        // the target package differs.
        row.findViewById(R.id.button_whatsapp_item_download).performClick();
        Intent whatsapp = sent();
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals(uri, whatsapp.getParcelableExtra(Intent.EXTRA_STREAM));

        // Saving copies the file into Vidi/Saved under external storage and confirms it with a
        // toast.
        row.findViewById(R.id.button_save_item_download).performClick();
        assertEquals("a.mp4", read("Vidi/Saved/a.mp4"));
        assertEquals(string(R.string.save_successful_message), lastToast());
    }

    @Test
    public void downloadsWithoutVideosShowsTheEmptyText() throws Exception {
        // Only a non-video file exists here, so the list has no rows and the empty text is shown
        // in its place.
        place("notes.txt");
        DownloadsActivity screen = launch(DownloadsActivity.class);
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.recycler_view_downloads)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.text_view_empty_downloads).getVisibility());
    }
}

/*
 * Shares a downloaded file from DownloadsAdapter. It copies the file at the bound position to
 * external storage under adapter.folderPath and gets a content URI for the copy from FileProvider.
 * It then starts an ACTION_SEND intent with the file, a promotional text extra and a read grant. A
 * failed copy shows a save-error toast, and a missing handler activity shows an error toast.
 */
package com.lanrato.vidi.Adapters;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Toast;

import com.lanrato.vidi.R;

import java.io.File;
import java.io.IOException;

import unnamed.Toaster;

class ShareClickListener implements View.OnClickListener {

    final DownloadsAdapter adapter;
    final int position;

    ShareClickListener(DownloadsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        try {
            // The target is the external storage root plus folderPath plus the file name, joined
            // as plain strings, so folderPath supplies the separators; for example, "/X/" gives
            // "<root>/X/name.mp4".
            adapter.copyFile(adapter.downloads.get(position).getFile(), new File(Environment.getExternalStorageDirectory().toString() + adapter.folderPath  + adapter.downloads.get(position).getFile().getName()));
            File file = new File(Environment.getExternalStorageDirectory().toString() + adapter.folderPath +  adapter.downloads.get(position).getFile().getName());

            // The authority is the package name plus ".provider", and must match a declared
            // FileProvider whose paths cover the copied file.
            Uri fileUri = FileProvider.getUriForFile(adapter.context, adapter.context.getApplicationContext().getPackageName() + ".provider", file);

            Intent Shareintent = new Intent();
            Shareintent.setAction(Intent.ACTION_SEND);
            Shareintent.putExtra(Intent.EXTRA_TEXT, adapter.context.getResources().getString(R.string.download_more_from_link));
            Shareintent.putExtra(Intent.EXTRA_STREAM, fileUri);
            // The MIME type is worked out from the content URI by the adapter.
            Shareintent.setType(adapter.getMimeType(fileUri));
            // This grant lets the receiving app read the content URI without storage permission.
            Shareintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try{
                adapter.context.startActivity(Shareintent);
            } catch (ActivityNotFoundException ex) {
                // No activity handles the send intent, so an error toast is shown.
                String toastMessage = adapter.context.getResources().getString(R.string.whatsapp_not_installed);
                Toaster.error(adapter.context.getApplicationContext(),toastMessage,Toast.LENGTH_SHORT,true).show();
           }

        } catch (IOException e) {

            e.printStackTrace();
            Toaster.error(adapter.context.getApplicationContext(), adapter.context.getResources().getString(R.string.save_error_message), Toast.LENGTH_SHORT, true).show();
        }
    }
}

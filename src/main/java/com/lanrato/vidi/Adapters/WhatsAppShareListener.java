/*
 * Shares a downloaded file from DownloadsAdapter with one fixed app. It copies the file at the
 * bound position to external storage under adapter.folderPath and turns the copy into a content
 * URI through FileProvider. It then sends an ACTION_SEND intent with the file, a text extra and a
 * read grant. A failed copy shows a save-error toast, and a missing target app shows a
 * not-installed toast.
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

class WhatsAppShareListener implements View.OnClickListener {

    final DownloadsAdapter adapter;
    final int position;

    WhatsAppShareListener(DownloadsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        try {
            // The copy path is the external storage root plus folderPath plus the file name, and
            // the File built below must name the same path.
            adapter.copyFile(adapter.downloads.get(position).getFile(), new File(Environment.getExternalStorageDirectory().toString() + adapter.folderPath +  adapter.downloads.get(position).getFile().getName()));
            File file = new File(Environment.getExternalStorageDirectory().toString() + adapter.folderPath +  adapter.downloads.get(position).getFile().getName());

            // The authority must match a declared FileProvider, package name plus ".provider",
            // whose paths include the copy's folder.
            Uri fileUri = FileProvider.getUriForFile(adapter.context, adapter.context.getApplicationContext().getPackageName() + ".provider", file);

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, adapter.context.getResources().getString(R.string.download_more_from_link));
            // setPackage limits delivery to that one app, so if it is not installed startActivity
            // throws ActivityNotFoundException.
            intent.setPackage("com.whatsapp");
            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
            intent.setType(adapter.getMimeType(fileUri));
            // The read grant lets the target app open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                adapter.context.startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                // The toast tells the user the target app is missing.
                String toastMessage =  adapter.context.getResources().getString(R.string.whatsapp_not_installed);
                Toaster.error(adapter.context.getApplicationContext(),toastMessage,Toast.LENGTH_SHORT,true).show();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toaster.error(adapter.context.getApplicationContext(), adapter.context.getResources().getString(R.string.save_error_message), Toast.LENGTH_SHORT, true).show();
        }
    }
}

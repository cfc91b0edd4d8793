/*
 * Click handler for one row that shares a saved copy of the download at its position. It first
 * copies the file into the adapter's save directory on external storage. It then builds a
 * FileProvider content URI for that copy and sends it in an ACTION_SEND intent with a promotional
 * text extra. A failed copy shows a save error toast, and having no app to handle the intent shows
 * a separate toast.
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

class ShareSavedClickListener implements View.OnClickListener{

    final DownloadsAdapter adapter;
    final int position;
    ShareSavedClickListener(DownloadsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        try {
            // The copy has to finish before the URI is built, because the file that gets shared is
            // the copy in the save directory, not the original.
            adapter.copyFile(adapter.downloads.get(position).getFile(), new File(Environment.getExternalStorageDirectory().toString() + adapter.saveDirPath + adapter.downloads.get(position).getFile().getName()));
            File file = new File(Environment.getExternalStorageDirectory().toString() + adapter.saveDirPath + adapter.downloads.get(position).getFile().getName());
            // The authority is the package name plus ".provider"; it has to match a provider
            // declared for the app for getUriForFile to succeed.
            Uri fileUri = FileProvider.getUriForFile(
                    adapter.context,
                    adapter.context.getApplicationContext().getPackageName() + ".provider",
                    file);
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_TEXT, adapter.context.getResources().getString(R.string.download_more_from_link));
            share.putExtra(Intent.EXTRA_STREAM, fileUri);
            // The MIME type comes from the content URI, so the receiving app sees the type of the
            // copied file.
            share.setType(adapter.getMimeType(fileUri));
            // The read grant lets the receiving app open the content URI without having storage
            // access of its own.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                adapter.context.startActivity(share);
            } catch (ActivityNotFoundException ex) {
                Toaster.makeStyled(adapter.context.getApplicationContext(), adapter.context.getResources().getString(R.string.whatsapp_not_installed), Toast.LENGTH_SHORT, true).show();
            }
        }catch (IOException e){
            e.printStackTrace();
            Toaster.makeStyled(adapter.context.getApplicationContext(), adapter.context.getResources().getString(R.string.save_error_message), Toast.LENGTH_SHORT, true).show();
        }
    }
}

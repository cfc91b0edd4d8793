/*
 * Binds each DownloadEntry's file to a row and hands each button to its own listener class, which
 * gets this adapter plus a position or the file. Those listeners read the package-private fields
 * directly and call copyFile and getMimeType, so these members must stay visible to the package.
 * copyFile passes each finished copy to the media scanner.
 */
package com.lanrato.vidi.Adapters;

import android.app.Activity;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.TextView;
import android.widget.VideoView;

import com.lanrato.vidi.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import unnamed.DownloadEntry;

/**
 * Downloaded videos, each playing in a loop, with share, WhatsApp and save buttons. Shares go
 * through a copy under folderPath (or saveDirPath), saves copy into saveDirPath.
 */
public class DownloadsAdapter extends RecyclerView.Adapter<DownloadsAdapter.DownloadViewHolder> {

    /**
     * Used for the media scan and the content resolver here, and by the listeners to start share
     * activities and read strings.
     */
    Context context;
    /**
     * Kept by reference, not copied. Listeners look entries up by position when clicked, so the
     * list must still hold that index at that time.
     */
    List<DownloadEntry> downloads;
    // Relative to external storage; each starts and ends with "/".
    String folderPath = "/Vidi/Share/";
    String saveDirPath = "/Vidi/Saved/";

    public DownloadsAdapter(List<DownloadEntry> downloads, Activity activity) {
        this.downloads = downloads;
        this.context = activity;
    }

    @Override
    public int getItemCount() {
        return downloads.size();
    }

    @Override
    public DownloadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false applies the row's layout params without
        // adding the row to parent.
        return new DownloadViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download, parent, false));
    }

    @Override
    public void onBindViewHolder(DownloadViewHolder holder, int position) {
        File file = downloads.get(position).getFile();
        holder.nameView.setText(file.getName());
        // The looping listener gets the holder so it can act on this same VideoView once it is
        // prepared.
        holder.videoView.setVideoPath(file.getAbsolutePath());
        holder.videoView.setOnPreparedListener(new LoopingPlayerListener(this, holder));
        // Positions are captured at bind time, so the list has to be rebound after entries move or
        // are removed.
        holder.shareButton.setOnClickListener(new ShareClickListener(this, position));
        holder.shareSavedButton.setOnClickListener(new ShareSavedClickListener(this, position));
        holder.whatsappButton.setOnClickListener(new WhatsAppShareListener(this, position));
        // Save gets the File itself rather than a position.
        holder.saveButton.setOnClickListener(new SaveClickListener(this, file));
    }

    void copyFile(File src, File dst) throws IOException {
        // Creates missing folders such as the Saved or Share directory. Its result is ignored, so
        // a failure shows up as an IOException from FileOutputStream.
        dst.getParentFile().mkdirs();
        InputStream in = new FileInputStream(src);
        // FileOutputStream truncates an existing file, so copying a file with the same name again
        // overwrites the earlier copy.
        OutputStream out = new FileOutputStream(dst);
        byte[] buffer = new byte[8192];
        int read;
        // read returns -1 only at end of stream. Writing just the n bytes read keeps a short last
        // chunk from adding stale buffer data.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        out.close();
        in.close();
        // The scan runs after both streams are closed, so the media store sees the complete file.
        // A null MIME type lets the scanner infer it from the extension.
        MediaScannerConnection.scanFile(context, new String[]{dst.getAbsolutePath()}, null, new ScanCompletedListener(this));
    }

    String getMimeType(Uri uri) {
        String type = context.getContentResolver().getType(uri);
        if (type == null) {
            // Fallback when the resolver returns null. For example, "clip.MP4" yields "MP4", which
            // is lowercased to "mp4" and maps to video/mp4.
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    MimeTypeMap.getFileExtensionFromUrl(uri.toString()).toLowerCase());
        }
        // Can still be null when neither the resolver nor the extension map knows the type.
        return type;
    }

    static class DownloadViewHolder extends RecyclerView.ViewHolder {
        final VideoView videoView;
        final TextView nameView;
        final View shareButton;
        final View shareSavedButton;
        final View whatsappButton;
        final View saveButton;

        DownloadViewHolder(View itemView) {
            super(itemView);
            videoView = (VideoView) itemView.findViewById(R.id.video_view_item_download);
            nameView = (TextView) itemView.findViewById(R.id.text_view_name_item_download);
            shareButton = itemView.findViewById(R.id.button_share_item_download);
            shareSavedButton = itemView.findViewById(R.id.button_share_saved_item_download);
            whatsappButton = itemView.findViewById(R.id.button_whatsapp_item_download);
            saveButton = itemView.findViewById(R.id.button_save_item_download);
        }
    }
}

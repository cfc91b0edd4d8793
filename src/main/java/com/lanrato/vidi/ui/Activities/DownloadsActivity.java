/*
 * Builds a list of downloaded videos once, when the screen is created, and shows it in a vertical
 * RecyclerView through DownloadsAdapter. Files in the public Downloads directory are sorted, and
 * only names ending in ".mp4" become DownloadEntry items. An empty-state text shows when nothing
 * matched. Up and back both close the screen with the reverse transition.
 */
package com.lanrato.vidi.ui.Activities;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.lanrato.vidi.Adapters.DownloadsAdapter;
import com.lanrato.vidi.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.DownloadEntry;

/**
 * Lists the .mp4 files in the public Downloads folder, where DownloadHelper saves, by name.
 */
public class DownloadsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloads);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.downloads_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        List<DownloadEntry> downloads = new ArrayList<>();
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles();
        // listFiles returns null when the directory is missing or unreadable; the list then stays
        // empty and the empty text shows.
        if (files != null) {
            // Every file shares one parent, so ordering by path orders by file name.
            Arrays.sort(files);
            for (File file : files) {
                // The match is case-sensitive, so "clip.MP4" is left out.
                if (file.getName().endsWith(".mp4")) {
                    downloads.add(new DownloadEntry(file));
                }
            }
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view_downloads);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new DownloadsAdapter(downloads, this));
        // The list is read only here, so a file saved while this screen is open appears only after
        // the screen is opened again.
        findViewById(R.id.text_view_empty_downloads).setVisibility(downloads.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up goes through onBackPressed so it gets the same back animation.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }
}

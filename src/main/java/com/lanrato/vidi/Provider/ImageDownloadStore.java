/*
 * Saves a list of ListItem objects as one JSON string in private shared preferences and reads it
 * back. saveList serializes it with Gson. loadList parses it with ImageDownloadTypeToken, so Gson
 * knows the element type despite generic erasure.
 */
package com.lanrato.vidi.Provider;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;

import unnamed.ListItem;

public class ImageDownloadStore {
    private Context context;
    private SharedPreferences preferences;
    private final String prefsName;

    public ImageDownloadStore(Context context) {
        this.prefsName = "MY_Download_IMAGE";
        this.context = context;
    }

    public void saveList(ArrayList<ListItem> arrayList) {
        // Each call replaces the whole list under one key, so callers must pass the complete list,
        // not just the new items.
        this.preferences = this.context.getSharedPreferences("MY_Download_IMAGE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putString("DownloadsListImage", new Gson().toJson(arrayList));
        editor.apply();
    }

    public ArrayList<ListItem> loadList() {
        this.preferences = this.context.getSharedPreferences("MY_Download_IMAGE", Context.MODE_PRIVATE);
        // With nothing saved yet, getString returns its null default and Gson returns null for
        // null input, so callers get null rather than an empty list.
        return new Gson().fromJson(this.preferences.getString("DownloadsListImage", null), new ImageDownloadTypeToken(this).getType());
    }
}

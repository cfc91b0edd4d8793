/*
 * Gson TypeToken subclass that captures ArrayList<ListItem> for ImageDownloadStore.loadList. The
 * store it receives is only held in a field.
 */
package com.lanrato.vidi.Provider;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import unnamed.ListItem;

class ImageDownloadTypeToken
extends TypeToken<ArrayList<ListItem>> {
    final ImageDownloadStore store;

    ImageDownloadTypeToken(ImageDownloadStore imageDownloadStore) {
        this.store = imageDownloadStore;
    }
}

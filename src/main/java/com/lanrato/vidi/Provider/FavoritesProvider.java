/*
 * Keeps the favorites list as one Gson JSON string under FavoritesList in the private MY_FAVORITES
 * preferences. Each method reopens the preferences before using them, so the two can be called in
 * any order.
 */
package com.lanrato.vidi.Provider;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;

import unnamed.ListItem;

public class FavoritesProvider {
    private Context context;
    private SharedPreferences preferences;

    public FavoritesProvider(Context context) {
        this.context = context;
    }

    /**
     * Writes the whole list as one JSON string, replacing the list stored before.
     */
    public void setFavorites(ArrayList<ListItem> favorites) {
        this.preferences = this.context.getSharedPreferences("MY_FAVORITES", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putString("FavoritesList", new Gson().toJson(favorites));
        editor.apply();
    }

    /**
     * Returns null when nothing has been saved yet.
     */
    public ArrayList<ListItem> getFavorites() {
        this.preferences = this.context.getSharedPreferences("MY_FAVORITES", Context.MODE_PRIVATE);
        // The subclassed type token carries the full generic type, so Gson builds ListItem objects
        // rather than generic maps.
        return new Gson().fromJson(this.preferences.getString("FavoritesList", null), new FavoritesTypeToken(this).getType());
    }
}

/*
 * Gson TypeToken subclass that records the generic type ArrayList<ListItem>, so a JSON string can
 * be parsed back into a typed list.
 */
package com.lanrato.vidi.Provider;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import unnamed.ListItem;

class FavoritesTypeToken
extends TypeToken<ArrayList<ListItem>> {
    final FavoritesProvider provider;

    FavoritesTypeToken(FavoritesProvider favoritesProvider) {
        this.provider = favoritesProvider;
    }
}

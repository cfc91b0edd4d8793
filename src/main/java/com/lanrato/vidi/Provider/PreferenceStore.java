package com.lanrato.vidi.Provider;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String settings kept in the "vidi_settings" SharedPreferences.
 */
public class PreferenceStore {
    private final SharedPreferences preferences;

    public PreferenceStore(Context context) {
        this.preferences = context.getSharedPreferences("vidi_settings", Context.MODE_PRIVATE);
    }

    /**
     * "" when the key was never set.
     */
    public String getString(String key) {
        return this.preferences.getString(key, "");
    }

    public void set(String key, String value) {
        this.preferences.edit().putString(key, value).apply();
    }
}

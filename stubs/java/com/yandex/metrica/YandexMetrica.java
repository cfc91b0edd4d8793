package com.yandex.metrica;

// Stand-in for the analytics library: reportEvent only logs the event.

import android.util.Log;

public class YandexMetrica {
    public static void reportEvent(String name, String json) {
        Log.i("YandexMetrica", name + " " + json);
    }
}

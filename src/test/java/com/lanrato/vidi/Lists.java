package com.lanrato.vidi;

import android.support.v4.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;
import java.util.List;

import stubserver.ApiServer;
import unnamed.Category;
import unnamed.ListItem;

/** Helpers for the list screens: rows as text, pull-to-refresh, the server down and up. */
public final class Lists {

    /** The rows: H header, A ad, else the video id, space-separated. */
    public static String rows(List<ListItem> items) {
        StringBuilder s = new StringBuilder();
        for (ListItem item : items) {
            int type = item.getViewType();
            s.append(' ').append(type == 1 ? "H" : type == 3 ? "A" : item.getId());
        }
        return s.toString().trim();
    }

    /** The category ids, space-separated; "all" for the show-all marker (null). */
    public static String ids(List<Category> categories) {
        StringBuilder s = new StringBuilder();
        for (Category category : categories) s.append(' ').append(category == null ? "all" : category.getId());
        return s.toString().trim();
    }

    /** Runs the listener the screen set on its SwipeRefreshLayout, as a pull does. */
    public static void pull(SwipeRefreshLayout layout) {
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void serverDown() {
        AppTest.server.stop();
    }

    /** Starts the server again (if down) on the same port. */
    public static void serverUp() {
        AppTest.server = ApiServer.start();
    }
}

/*
 * Checks that the heart on a video row writes to the favorites store and that the favorites tab of
 * the main screen mirrors it. store() builds a fresh FavoritesProvider on every call, so each
 * check reads what was persisted rather than an object the app holds. storedIds reduces that list
 * to ids, in stored order.
 */
package com.lanrato.vidi;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanrato.vidi.Provider.FavoritesProvider;
import com.lanrato.vidi.ui.Activities.MainActivity;
import com.like.LikeButton;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FavoritesTest extends RowTest {

    private static FavoritesProvider store() {
        return new FavoritesProvider(RuntimeEnvironment.getApplication());
    }

    private static List<String> storedIds() {
        List<String> ids = new ArrayList<>();
        for (ListItem item : store().getFavorites()) ids.add(item.getId());
        return ids;
    }

    private static LikeButton heart(RecyclerView list, int position) {
        return (LikeButton) rowView(list, position, R.id.like_button_favorite_item_video);
    }

    @Test
    public void heartedVideoShowsInFavoritesTabAndUnheartingThereRemovesIt() {
        RecyclerView category = openCategory(3); // row 0: video 5 "Last Minute Goal"
        heart(category, 0).performClick();
        assertEquals(List.of("5"), storedIds());
        assertTrue(heart(category, 0).isLiked());

        MainActivity main = launch(MainActivity.class);
        ((ViewPager) main.findViewById(R.id.view_pager_main)).setCurrentItem(3);
        RecyclerView favorites = main.findViewById(R.id.recycle_view_home_favorite);
        waitUntil(() -> favorites.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, favorites.getAdapter().getItemCount());
        assertEquals("Last Minute Goal", ((TextView) rowView(favorites, 0, R.id.text_view_title_item_video)).getText().toString());

        // Unhearting inside the favorites tab removes the row at once as well as the stored entry.
        heart(favorites, 0).performClick();
        assertEquals(0, favorites.getAdapter().getItemCount());
        assertTrue(store().getFavorites().isEmpty());
    }

    @Test
    public void unheartingDropsEveryStoredCopyAndKeepsTheRowInOtherLists() {
        Gson gson = new Gson();
        ListItem a = gson.fromJson("{\"id\":\"5\",\"title\":\"A\"}", ListItem.class);
        ListItem b = gson.fromJson("{\"id\":\"6\",\"title\":\"B\"}", ListItem.class);
        // Video 5 is stored twice, so the row starts hearted and a single unheart must remove both
        // copies, leaving only 6.
        store().setFavorites(new ArrayList<>(List.of(a, b, a)));
        RecyclerView category = openCategory(3); // rows: video 5, video 6
        assertTrue(heart(category, 0).isLiked());

        heart(category, 0).performClick();
        assertEquals(List.of("6"), storedIds());
        assertFalse(heart(category, 0).isLiked());
        // The category list is not a favorites list, so its row stays; only the heart state
        // changes.
        assertEquals(2, category.getAdapter().getItemCount());
    }
}

/*
 * Checks the category and all-categories screens against the test server: first page, paging, pull
 * to refresh, error and empty states. The tests read the activities' fields directly. The Lists
 * helpers turn item lists into id strings (H for a header, A for an ad) and take the server down
 * and up.
 */
package com.lanrato.vidi.ui.Activities;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanrato.vidi.AppTest;
import com.lanrato.vidi.Provider.PreferenceStore;
import com.lanrato.vidi.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import retrofit2.Response;
import unnamed.ListItem;

import static com.lanrato.vidi.Lists.ids;
import static com.lanrato.vidi.Lists.pull;
import static com.lanrato.vidi.Lists.rows;
import static com.lanrato.vidi.Lists.serverDown;
import static com.lanrato.vidi.Lists.serverUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CategoriesTest extends AppTest {

    /**
     * Restarts the server after each test, so a test that took it down does not leave the next one
     * without it.
     */
    @After
    public void up() {
        serverUp();
    }

    private static CategoryActivity category(int id) {
        return launch(CategoryActivity.class, new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class)
                .putExtra("id", id).putExtra("title", "Comedy"));
    }

    @Test
    public void categoryShowsOnlyItsVideosAndRefreshResetsPaging() {
        CategoryActivity category = category(4);
        // pageNumber reaches 1 once the first page is in, which serves as the sign that loading
        // has finished.
        waitUntil(() -> category.pageNumber == 1);
        assertEquals("Comedy", category.<Toolbar>findViewById(R.id.toolbar).getTitle().toString());
        assertEquals("7 8", rows(category.items));
        // lastId is the id of the last video shown, here 8.
        assertEquals("8", category.lastId);
        // the next page is empty: paging stops
        category.recyclerView.scrollBy(0, 100000);
        waitUntil(() -> category.loadMoreProgress.getVisibility() == View.GONE);
        assertFalse(category.canLoadMore);
        assertEquals(1, (int) category.pageNumber);
        assertEquals("7 8", rows(category.items));

        // A pull reloads from the first page and turns paging back on, with the same two rows and
        // the empty view hidden.
        pull(category.swipeRefreshLayout);
        waitUntil(() -> category.pageNumber == 1);
        assertEquals("7 8", rows(category.items));
        assertTrue(category.canLoadMore);
        assertEquals(2, category.adCounter);
        assertEquals(View.GONE, category.emptyLayout.getVisibility());
    }

    @Test
    public void pagesOfOneOrSevenVideosKeepTheLastIdAndCarryAdSpacing() {
        // With the language preference set to en, category 4 returns only video 7, so this test
        // starts from a one-video page.
        new PreferenceStore(RuntimeEnvironment.getApplication()).set("LANGUAGE_DEFAULT", "en");
        CategoryActivity category = category(4);
        waitUntil(() -> category.pageNumber == 1);
        assertEquals("7", rows(category.items));
        assertEquals("7", category.lastId);
        // the stand-in's categories have no second page: the app's callback gets one of 7 videos
        List<ListItem> page = new Gson().fromJson("[{id:31},{id:32},{id:33},{id:34},{id:35},{id:36},{id:37}]",
                new TypeToken<List<ListItem>>() {}.getType());
        // canLoadMore is set false before the response, so the later assertion shows that the
        // callback itself turns it back on.
        category.canLoadMore = false;
        // The seven videos are appended after video 7 and an ad row follows them, after eight
        // videos in all; lastId moves to 37 and pageNumber to 2.
        new CategoryLoadMoreCallback(category).onResponse(null, Response.success(page));
        assertEquals("7 31 32 33 34 35 36 37 A", rows(category.items));
        assertEquals("37", category.lastId);
        assertEquals(2, (int) category.pageNumber);
        assertTrue(category.canLoadMore);
    }

    @Test
    public void failedCategoryShowsErrorUntilTryAgainAndEmptyCategoryShowsEmpty() {
        // With the server down the first load fails, so the error layout takes the list's place.
        serverDown();
        CategoryActivity category = category(4);
        waitUntil(() -> category.errorLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, category.recyclerView.getVisibility());
        serverUp();
        // Try again reloads once the server is back, and the list and the error layout swap
        // visibility.
        category.findViewById(R.id.button_try_again).performClick();
        waitUntil(() -> category.pageNumber == 1);
        assertEquals("7 8", rows(category.items));
        assertEquals(View.VISIBLE, category.recyclerView.getVisibility());
        assertEquals(View.GONE, category.errorLayout.getVisibility());

        // Category 99 has no videos: only the empty layout shows, neither the list nor the error.
        CategoryActivity empty = category(99);
        waitUntil(() -> empty.emptyLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.recyclerView.getVisibility());
        assertEquals(View.GONE, empty.errorLayout.getVisibility());
    }

    @Test
    public void allCategoriesListsEveryCategoryAndTryAgainReloadsAfterAnError() {
        AllCategoryActivity all = launch(AllCategoryActivity.class);
        // The screen has finished loading once the refresh spinner stops.
        waitUntil(() -> !all.swipeRefreshLayout.isRefreshing());
        assertEquals("1 2 3 4 5 6 7 8 9 10 11 12", ids(all.items));
        assertEquals(View.VISIBLE, all.recyclerView.getVisibility());
        assertEquals(View.GONE, all.loadAllCategoryLayout.getVisibility());
        serverDown();
        // A pull while the server is down replaces the list with the error layout.
        pull(all.swipeRefreshLayout);
        waitUntil(() -> !all.swipeRefreshLayout.isRefreshing());
        assertEquals(View.VISIBLE, all.errorLayout.getVisibility());
        assertEquals(View.GONE, all.recyclerView.getVisibility());
        serverUp();
        all.findViewById(R.id.button_try_again).performClick();
        waitUntil(() -> !all.swipeRefreshLayout.isRefreshing());
        assertEquals(View.VISIBLE, all.recyclerView.getVisibility());
        assertEquals(View.GONE, all.errorLayout.getVisibility());
        // After try again, all twelve categories are in both the activity's items and the adapter.
        assertEquals(12, all.items.size());
        assertEquals(12, all.recyclerView.getAdapter().getItemCount());
    }
}

/*
 * Drives SearchActivity against the test server. The query arrives as the query extra, the first
 * page of matches loads, and scrolling to the bottom loads further pages until one comes back
 * empty; pull-to-refresh and try-again reload from page one. Rows are compared as strings of video
 * ids, with A for an ad row that subscribers never get. serverDown and serverUp switch the
 * server's failure mode, so each test restores it afterwards.
 */
package com.lanrato.vidi.ui.Activities;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.lanrato.vidi.AppTest;
import com.lanrato.vidi.Provider.PreferenceStore;
import com.lanrato.vidi.R;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.lanrato.vidi.Lists.pull;
import static com.lanrato.vidi.Lists.rows;
import static com.lanrato.vidi.Lists.serverDown;
import static com.lanrato.vidi.Lists.serverUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends AppTest {
    /** The 11 videos whose titles hold "o", newest first: 10 on the first page (an ad after 8), 1 on the second. */
    private static final String PAGE_1 = "21 23 7 5 2 8 3 10 A 1 15";

    @After
    public void up() {
        serverUp();
    }

    private static SearchActivity search(Intent intent) {
        SearchActivity search = launch(SearchActivity.class, intent);
        // The refresh spinner stopping means the first load has settled, whether it succeeded,
        // failed or found nothing.
        waitUntil(() -> !search.swipeRefreshLayout.isRefreshing());
        return search;
    }

    private static SearchActivity search(String query) {
        return search(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("query", query));
    }

    private static void scroll(SearchActivity search) {
        // Scrolling far past the end reaches the last row and starts the next page; the load-more
        // footer going GONE marks that load as finished.
        search.recyclerView.scrollBy(0, 100000);
        waitUntil(() -> search.loadMoreLayout.getVisibility() == View.GONE);
    }

    private static void submit(android.app.Activity screen, String query) {
        screen.<MaterialSearchView>findViewById(R.id.search_view).setQuery(query, true);
    }

    @Test
    public void toolbarSearchShowsMatchesPagesToAOneVideoPageAndSearchesAgain() {
        MainActivity main = launch(MainActivity.class);
        shadowOf(main).clickMenuItem(R.id.action_search);
        submit(main, "o");
        SearchActivity search = search(shadowOf(main).getNextStartedActivity());
        assertEquals("o", search.<Toolbar>findViewById(R.id.toolbar).getTitle().toString());
        assertEquals(PAGE_1, rows(search.items));
        // lastId is the last video's id, 15, not the ad row, and is the cursor for page two.
        assertEquals("15", search.lastId);
        scroll(search);
        assertEquals(PAGE_1 + " 20", rows(search.items));
        assertEquals("20", search.lastId);
        // page counts loaded pages; hasMore stays true until a load returns nothing.
        assertEquals(2, (int) search.page);
        assertTrue(search.hasMore);
        // the third page is empty: paging stops
        scroll(search);
        assertFalse(search.hasMore);
        assertEquals(2, (int) search.page);

        submit(search, "cat");
        // Searching from the results starts a fresh SearchActivity rather than reloading this one.
        Intent again = shadowOf(search).getNextStartedActivity();
        assertEquals("cat", again.getStringExtra("query"));
        SearchActivity cats = search(again);
        // A single match gives a single row and no ad.
        assertEquals("13", rows(cats.items));
        assertEquals("13", cats.lastId);
    }

    @Test
    public void refreshAndTryAgainRestartPagingAndAdSpacing() {
        SearchActivity search = search("o");
        scroll(search);
        scroll(search);
        search.recyclerView.scrollBy(0, -100000); // a pull starts at the top
        pull(search.swipeRefreshLayout);
        // Refresh resets page to 1 and rebuilds the rows, so the ad lands where it did on first
        // load.
        waitUntil(() -> search.page == 1);
        assertEquals(PAGE_1, rows(search.items));
        scroll(search);
        assertEquals(PAGE_1 + " 20", rows(search.items));
        // Try-again also restarts at page one while the list is showing, not only from the error
        // screen.
        search.findViewById(R.id.button_try_again).performClick();
        waitUntil(() -> search.page == 1);
        assertEquals(PAGE_1, rows(search.items));
    }

    @Test
    public void failedSearchShowsErrorUntilTryAgainAndNoMatchShowsEmpty() {
        // With the server down the first load fails and the error layout replaces the list.
        serverDown();
        SearchActivity search = search("o");
        assertEquals(View.VISIBLE, search.errorLayout.getVisibility());
        assertEquals(View.GONE, search.recyclerView.getVisibility());
        serverUp();
        search.findViewById(R.id.button_try_again).performClick();
        waitUntil(() -> search.loaded);
        assertEquals(PAGE_1, rows(search.items));
        assertEquals(View.VISIBLE, search.recyclerView.getVisibility());
        assertEquals(View.GONE, search.errorLayout.getVisibility());

        // No match shows the empty layout, distinct from the error layout.
        SearchActivity none = search("zz");
        assertEquals(View.VISIBLE, none.emptyLayout.getVisibility());
        assertEquals(View.GONE, none.recyclerView.getVisibility());
        assertEquals(View.GONE, none.errorLayout.getVisibility());
    }

    @Test
    public void subscribersGetNoAdRows() {
        new PreferenceStore(RuntimeEnvironment.getApplication()).set("SUBSCRIBED", "TRUE");
        // The ten videos of PAGE_1 in the same order, without the A row.
        assertEquals("21 23 7 5 2 8 3 10 1 15", rows(search("o").items));
    }
}

/*
 * Tests the main screen's tabs through the fragments its pager creates: home, popular and
 * categories, plus favorites. Home shows a header row of popular categories (H), then latest
 * videos paged by a cursor, with ad rows (A) spaced every eight videos across page boundaries;
 * refresh and try-again restart at page one. Popular loads only when its tab is shown, and a tab
 * marked visible before its view exists must load once the view is made. serverDown and serverUp
 * set the server's failure mode and are reset after each test.
 */
package com.lanrato.vidi.ui.fragement;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanrato.vidi.AppTest;
import com.lanrato.vidi.Provider.FavoritesProvider;
import com.lanrato.vidi.R;
import com.lanrato.vidi.ui.Activities.AllCategoryActivity;
import com.lanrato.vidi.ui.Activities.CategoryActivity;
import com.lanrato.vidi.ui.Activities.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListItem;

import static com.lanrato.vidi.Lists.ids;
import static com.lanrato.vidi.Lists.pull;
import static com.lanrato.vidi.Lists.rows;
import static com.lanrato.vidi.Lists.serverDown;
import static com.lanrato.vidi.Lists.serverUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeFeedTest extends AppTest {
    /**
     * Header row, then ten videos newest first, with the ad after the eighth video.
     */
    private static final String PAGE_1 = "H 21 18 9 23 7 12 16 4 A 22 5";

    /**
     * Set by launching, which tab and tapTab rely on.
     */
    private MainActivity main;

    @After
    public void up() {
        serverUp();
    }

    private Fragment tab(int index) {
        // FragmentPagerAdapter tags each page fragment android:switcher:<pager id>:<position>, so
        // this finds the fragment for a tab index, or null if that page was never created.
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager_main + ":" + index);
    }

    private HomeFragment home() {
        main = launch(MainActivity.class);
        HomeFragment home = (HomeFragment) tab(0);
        // The first page must finish before rows are read.
        waitUntil(() -> home.loaded);
        return home;
    }

    private static void scroll(HomeFragment home) {
        home.recyclerView.scrollBy(0, 100000);
        // Scrolling far down starts the next page; the footer going GONE marks its end.
        waitUntil(() -> home.loadMoreLayout.getVisibility() == View.GONE);
    }

    private void tapTab(int index) {
        main.<android.view.ViewGroup>findViewById(R.id.navigation_tab_bar).getChildAt(index).performClick();
    }

    private static void assertOpened(Class<?> screen, int id, String title) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The -1 default makes a missing id extra fail the compare instead of matching a 0.
        assertEquals(id, next.getIntExtra("id", -1));
        assertEquals(title, next.getStringExtra("title"));
    }

    @Test
    public void homeShowsPopularCategoriesAndPagesLatestVideosWithAdsCarriedAcrossPages() {
        HomeFragment home = home();
        // Ten categories by popularity, then the show-all entry: eleven entries.
        assertEquals("7 4 10 3 2 12 5 1 8 6 all", ids(home.statuses));
        assertEquals(PAGE_1, rows(home.items));
        // cursor is the last video's id, 5, and fetches the next page.
        assertEquals("5", home.cursor);
        assertEquals(View.VISIBLE, home.recyclerView.getVisibility());
        assertEquals(View.GONE, home.loadingLayout.getVisibility());

        scroll(home);
        // Page one ended two videos after its ad, so page two's ad comes after six more (2 + 6 =
        // 8), leaving four trailing videos.
        assertEquals(PAGE_1 + " 14 19 2 13 8 3 A 17 10 24 1", rows(home.items));
        assertEquals("1", home.cursor);
        assertEquals(2, (int) home.page);
        scroll(home);
        // Page three's four videos plus the four carried make eight, so the ad closes the page,
        // and cursor stays on the last video, 20.
        assertEquals(PAGE_1 + " 14 19 2 13 8 3 A 17 10 24 1 11 6 15 20 A", rows(home.items));
        assertEquals("20", home.cursor);
        assertTrue(home.canLoadMore);
        // the fourth page is empty: paging stops, nothing changes
        scroll(home);
        assertFalse(home.canLoadMore);
        assertEquals(3, (int) home.page);
        // 28 rows: one header, 24 videos and three ads.
        assertEquals(28, home.items.size());
    }

    @Test
    public void headerRowAndCategoriesTabOpenCategoryScreens() {
        HomeFragment home = home();
        // The header row holds its own horizontal list of category entries.
        RecyclerView row = home.recyclerView.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.recycler_view_item_feed_header);
        TextView first = row.getChildAt(0).findViewById(R.id.text_view_item_category_status);
        assertEquals("Animals", first.getText().toString());
        first.performClick();
        assertOpened(CategoryActivity.class, 7, "Animals");
        // A category's image opens it just as its title does.
        row.getChildAt(1).findViewById(R.id.image_view_item_category_status).performClick();
        assertOpened(CategoryActivity.class, 4, "Comedy");
        // Scrolled to the end so position 10, the show-all entry, has a view holder.
        row.scrollBy(100000, 0);
        row.findViewHolderForAdapterPosition(10).itemView.findViewById(R.id.relative_layout_show_all_categories_all).performClick();
        Intent all = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AllCategoryActivity.class.getName(), all.getComponent().getClassName());
        // Show-all opens the all-categories screen with no extras at all.
        assertNull(all.getExtras());

        tapTab(2);
        CategroiesFragement tab = (CategroiesFragement) tab(2);
        // Clicks need bound views, so the test waits for the refresh to end and a second row to be
        // laid out.
        waitUntil(() -> !tab.refreshLayout.isRefreshing() && tab.recyclerView.findViewHolderForAdapterPosition(1) != null);
        assertEquals("1 2 3 4 5 6 7 8 9 10 11 12", ids(tab.categories));
        tab.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_view_item_category).performClick();
        assertOpened(CategoryActivity.class, 1, "Nature");
        tab.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image_view_item_category).performClick();
        assertOpened(CategoryActivity.class, 2, "Music");
    }

    @Test
    public void refreshReloadsFromTheFirstPageAndRestartsAdSpacing() {
        HomeFragment home = home();
        scroll(home);
        assertEquals(2, (int) home.page);
        pull(home.refreshLayout);
        // Refresh clears the rows at once, before the reload arrives.
        assertTrue(home.items.isEmpty());
        waitUntil(() -> home.page == 1);
        assertEquals(PAGE_1, rows(home.items));
        assertEquals("5", home.cursor);
        // The categories reload too, again eleven entries with show-all.
        assertEquals(11, home.statuses.size());
    }

    @Test
    public void failedLoadsShowTheErrorLayoutAndTryAgainReloads() {
        HomeFragment home = home();
        serverDown();
        scroll(home);
        // A failed next-page load stops paging but keeps the rows already shown.
        assertFalse(home.canLoadMore);
        assertEquals(PAGE_1, rows(home.items));
        pull(home.refreshLayout);
        // A failed refresh, unlike a failed page, swaps the list for the error layout and stops
        // the spinner.
        waitUntil(() -> home.errorLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.recyclerView.getVisibility());
        assertFalse(home.refreshLayout.isRefreshing());

        serverUp();
        home.errorLayout.findViewById(R.id.button_try_again).performClick();
        waitUntil(() -> home.page == 1);
        assertEquals(PAGE_1, rows(home.items));
        assertEquals(View.VISIBLE, home.recyclerView.getVisibility());
        assertEquals(View.GONE, home.errorLayout.getVisibility());
    }

    @Test
    public void popularTabLoadsOnceWhenShownOrderedByDownloads() {
        HomeFragment home = home();
        PopularFragment popular = (PopularFragment) tab(1);
        // The pager has already created the popular fragment, yet it holds no rows until its tab
        // is shown.
        assertTrue(popular.items.isEmpty());
        tapTab(1);
        waitUntil(() -> popular.loaded);
        // Ordered by downloads, the ad after eight videos, and cursor on the last video, 1.
        assertEquals("13 5 19 8 3 23 10 7 A 14 1", rows(popular.items));
        assertEquals("1", popular.cursor);
        assertEquals(View.VISIBLE, popular.recyclerView.getVisibility());
        tapTab(0);
        tapTab(1);
        // Showing the tab again starts no second load.
        assertFalse(popular.refreshLayout.isRefreshing());
    }

    @Test
    public void tabsShownBeforeTheirViewsExistLoadOnceTheViewsAreMade() {
        main = launch(MainActivity.class);
        ListItem favorite = new Gson().fromJson("{\"id\":\"5\",\"title\":\"Last Minute Goal\"}", ListItem.class);
        // One favorite gives the favorites list a row to show.
        new FavoritesProvider(main).setFavorites(new ArrayList<>(List.of(favorite)));
        PopularFragment popular = new PopularFragment();
        CategroiesFragement categories = new CategroiesFragement();
        FavoritesFragment favorites = new FavoritesFragment();
        for (Fragment tab : new Fragment[]{popular, categories, favorites}) {
            // the pager marks the page it lands on visible before that page's view is made
            tab.setUserVisibleHint(true);
            // commitNow makes the view only after the hint was set, so each tab must load then,
            // having missed the earlier visibility change.
            main.getSupportFragmentManager().beginTransaction().add(tab, null).commitNow();
        }
        // Popular fills its rows and categories its list, even though neither tab was shown after
        // its view existed.
        waitUntil(() -> popular.loaded && !categories.categories.isEmpty());
        RecyclerView favoriteList = favorites.getView().findViewById(R.id.recycle_view_home_favorite);
        assertEquals(1, favoriteList.getAdapter().getItemCount());
    }
}

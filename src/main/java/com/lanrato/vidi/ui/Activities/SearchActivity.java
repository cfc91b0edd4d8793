/*
 * Runs the "query" extra against VideoApi.searchVideos and shows the results in a FeedAdapter over
 * the shared items list. search fetches the first page under the refresh spinner, and
 * SearchRefreshCallback replaces the items with it. loadPage fetches further pages under a footer,
 * and SearchLoadCallback adds them. Both send the current lastId and page, so those fields decide
 * which page comes back. Ads are turned on by a resource flag and turned off by a subscription.
 * Scroll, refresh, retry and submit listeners each take this activity.
 */
package com.lanrato.vidi.ui.Activities;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanrato.vidi.Adapters.AdHelper;
import com.lanrato.vidi.Adapters.AdapterConstants;
import com.lanrato.vidi.Adapters.FeedAdapter;
import com.lanrato.vidi.Provider.PreferenceStore;
import com.lanrato.vidi.R;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.util.ArrayList;
import java.util.List;

import unnamed.Category;
import unnamed.ListItem;
import unnamed.ResponseHandler;
import unnamed.VideoApi;

/**
 * Videos matching the "query" extra, with paging, refresh and its own search box for a new query.
 */
public class SearchActivity extends AppCompatActivity {

    //Views
    RelativeLayout loadMoreLayout;
    private Button tryAgainButton;
    SwipeRefreshLayout swipeRefreshLayout;
    LinearLayout errorLayout, emptyLayout;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    private MaterialSearchView searchView;

    //Scrolling
    int firstVisible, visibleCount, totalCount;

    //Adapter and its items
    FeedAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so changes to it are what the RecyclerView
     * shows.
     */
    List<ListItem> items = new ArrayList<>();
    /**
     * The page number and lastId are sent unchanged with every request, so they must move on
     * between calls to get a different page.
     */
    Integer page = 0;
    String lastId = "0";
    boolean hasMore = true;
    boolean loaded = false;

    //Ad handling
    int adCounter = 0;
    /**
     * Default spacing, used only when the resource flag does not supply its own value.
     */
    int adInterval = 8;
    boolean adsEnabled = false;

    //Others
    private String query;
    private String language = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.query = getIntent().getStringExtra("query");
        // The stored default language is sent with every search request.
        this.language = new PreferenceStore(getApplicationContext()).getString("LANGUAGE_DEFAULT");
        setContentView(R.layout.activity_search);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(query);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        AdHelper.init(this);
        bindViews();
        setListeners();
        search();
    }

    private void bindViews() {
        if (getResources().getString(R.string.FACEBOOK_ADS_ENABLED_NATIVE).equals("true")) {
            adsEnabled = true;
            // parseInt throws NumberFormatException if the resource is not a plain integer.
            adInterval = Integer.parseInt(getResources().getString(R.string.FACEBOOK_ADS_ITEM_BETWWEN_ADS));
        }
        // A subscription always wins over the resource flag.
        if (new PreferenceStore(getApplicationContext()).getString("SUBSCRIBED").equals("TRUE")) {
            adsEnabled = false;
        }
        this.searchView = (MaterialSearchView) findViewById(R.id.search_view);
        this.loadMoreLayout = (RelativeLayout) findViewById(R.id.relative_layout_load_more);
        this.tryAgainButton = (Button) findViewById(R.id.button_try_again);
        this.swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refreshl_search);
        this.errorLayout = (LinearLayout) findViewById(R.id.linear_layout_page_error);
        this.emptyLayout = (LinearLayout) findViewById(R.id.linear_layout_empty_search);
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view_search);
        this.layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // An empty statuses list, not null: null would make the adapter favorites-only.
        this.adapter = new FeedAdapter(items, new ArrayList<Category>(), this);
        // The row size does not depend on the adapter's contents, so the RecyclerView can skip a
        // relayout when the items change.
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setAdapter(adapter);
        this.recyclerView.setLayoutManager(layoutManager);
    }

    private void setListeners() {
        this.searchView.setOnQueryTextListener(new SearchSubmitListener(this));
        // The search box stays open at the top for a new query.
        this.searchView.showSearch();
        this.recyclerView.addOnScrollListener(new SearchScrollListener(this));
        this.swipeRefreshLayout.setOnRefreshListener(new SearchRefreshListener(this));
        this.tryAgainButton.setOnClickListener(new SearchRetryClickListener(this));
    }

    /**
     * Loads the first page. SearchRefreshCallback replaces the items with it.
     */
    public void search() {
        // The spinner shows until the callback stops it.
        swipeRefreshLayout.setRefreshing(true);
        // Sorted by "created"; the request matches loadPage's, and only the callback differs.
        ResponseHandler.getClient().create(VideoApi.class)
                .searchVideos(lastId, "created", language, page, query, AdapterConstants.appIdentifier)
                .enqueue(new SearchRefreshCallback(this));
    }

    /**
     * Appends the next page, with the footer showing. Callers must have cleared hasMore.
     */
    public void loadPage() {
        // The footer shows progress below the list while a page loads.
        loadMoreLayout.setVisibility(View.VISIBLE);
        ResponseHandler.getClient().create(VideoApi.class)
                .searchVideos(lastId, "created", language, page, query, AdapterConstants.appIdentifier)
                .enqueue(new SearchLoadCallback(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}

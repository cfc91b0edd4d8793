/*
 * Shows one category's videos in a FeedAdapter, fetching pages from VideoApi with the category id,
 * the saved language and the paging values. reload and loadNextPage send the same request and
 * differ only in the callback that handles the reply. Those callbacks, the scroll listener and the
 * refresh and retry listeners all reach back into this activity's package-private fields. onCreate
 * must call bindViews before setListeners and reload, because both use the views and adapter it
 * sets up.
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

import java.util.ArrayList;
import java.util.List;

import unnamed.Category;
import unnamed.ListItem;
import unnamed.ResponseHandler;
import unnamed.VideoApi;

/**
 * Videos of one category, opened with the extras "id" (int) and "title". Pages load as the user
 * scrolls. Ad placeholders go in every adInterval videos.
 */
public class CategoryActivity extends AppCompatActivity {

    //Views
    RelativeLayout loadMoreProgress;
    private Button tryAgainButton;
    SwipeRefreshLayout swipeRefreshLayout;
    LinearLayout errorLayout, emptyLayout;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;

    //Scrolling
    int firstVisibleItem, visibleCount, totalCount;

    //Adapter and its items
    FeedAdapter adapter;
    List<ListItem> items = new ArrayList<>();
    /**
     * This class only reads pageNumber and lastId; each request sends whatever values they
     * currently hold.
     */
    Integer pageNumber = 0;
    String lastId = "0";
    boolean canLoadMore = true;

    //Ad handling
    int adCounter = 0;
    /**
     * Default gap between ad placeholders, replaced when the native-ads resource flag is "true".
     */
    int adInterval = 8;
    /**
     * Stays false unless the resource flag is "true" and the user is not subscribed.
     */
    boolean adsEnabled = false;

    //Others
    private int id;
    private String title;
    /**
     * Replaced in onCreate by the saved LANGUAGE_DEFAULT, which is "" when none was saved.
     */
    private String language = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // getExtras returns null when the intent has no extras, so the launcher must send them. A
        // missing id reads as 0.
        this.id = extras.getInt("id");
        this.title = extras.getString("title");
        this.language = new PreferenceStore(getApplicationContext()).getString("LANGUAGE_DEFAULT");
        setContentView(R.layout.activity_category);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        // Non-null here because the toolbar was just installed as the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Replaces AdHelper's shared static interstitial with a new one loading for this activity.
        AdHelper.init(this);
        bindViews();
        setListeners();
        reload();
    }

    private void bindViews() {
        if (getResources().getString(R.string.FACEBOOK_ADS_ENABLED_NATIVE).equals("true")) {
            adsEnabled = true;
            // The resource must be a whole number or parseInt throws; "5", for example, puts a
            // placeholder after every 5 videos.
            adInterval = Integer.parseInt(getResources().getString(R.string.FACEBOOK_ADS_ITEM_BETWWEN_ADS));
        }
        // A subscription always wins over the resource flag.
        if (new PreferenceStore(getApplicationContext()).getString("SUBSCRIBED").equals("TRUE")) {
            adsEnabled = false;
        }
        this.loadMoreProgress = (RelativeLayout) findViewById(R.id.relative_layout_load_more);
        this.tryAgainButton = (Button) findViewById(R.id.button_try_again);
        this.swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refreshl_category);
        this.errorLayout = (LinearLayout) findViewById(R.id.linear_layout_page_error);
        this.emptyLayout = (LinearLayout) findViewById(R.id.linear_layout_empty_category);
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view_category);
        this.layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // An empty statuses list, not null: null would make the adapter favorites-only.
        this.adapter = new FeedAdapter(items, new ArrayList<Category>(), this);
        // Tells RecyclerView that item changes do not change its own size, so it can skip a full
        // relayout.
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setAdapter(adapter);
        this.recyclerView.setLayoutManager(layoutManager);
    }

    private void setListeners() {
        this.recyclerView.addOnScrollListener(new CategoryScrollListener(this));
        this.swipeRefreshLayout.setOnRefreshListener(new CategoryRefreshListener(this));
        this.tryAgainButton.setOnClickListener(new CategoryRetryClickListener(this));
    }

    /**
     * Loads the first page. CategoryRefreshCallback replaces the items with it.
     */
    public void reload() {
        // Shows the spinner directly, which matters when reload comes from onCreate or the retry
        // button rather than a swipe.
        swipeRefreshLayout.setRefreshing(true);
        // enqueue returns at once, and the reply arrives later in the callback.
        ResponseHandler.getClient().create(VideoApi.class)
                .getAllVideos(lastId, pageNumber, "created", language, String.valueOf(id), AdapterConstants.appIdentifier)
                .enqueue(new CategoryRefreshCallback(this));
    }

    /**
     * Appends the next page, with the footer showing. Callers must have cleared canLoadMore.
     */
    public void loadNextPage() {
        // The footer shows before the request starts, and nothing in this class hides it.
        loadMoreProgress.setVisibility(View.VISIBLE);
        ResponseHandler.getClient().create(VideoApi.class)
                .getAllVideos(lastId, pageNumber, "created", language, String.valueOf(id), AdapterConstants.appIdentifier)
                .enqueue(new CategoryLoadMoreCallback(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed, so the up arrow, which routes here, gets the same back
        // animation.
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // android.R.id.home is the toolbar's up arrow enabled in onCreate.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}

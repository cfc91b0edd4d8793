/*
 * Shows all categories in a two-column grid filled from one network request, with pull-to-refresh
 * and a retry button. onCreate reads the saved language, sets up the toolbar and ads, looks up the
 * views, starts the request, and only then attaches the refresh and retry listeners. The adapter
 * is built over the items list object itself, so code that changes items must notify the adapter
 * afterwards for the grid to update.
 */
package com.lanrato.vidi.ui.Activities;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanrato.vidi.Adapters.AdHelper;
import com.lanrato.vidi.Adapters.AdapterConstants;
import com.lanrato.vidi.Adapters.CategoryAdapter;
import com.lanrato.vidi.Provider.PreferenceStore;
import com.lanrato.vidi.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.Category;
import unnamed.ResponseHandler;
import unnamed.VideoApi;

public class AllCategoryActivity extends AppCompatActivity {
    CategoryAdapter adapter;
    LinearLayout errorLayout;
    private String language;
    LinearLayout loadAllCategoryLayout;
    Boolean isLoading;
    private GridLayoutManager layoutManager;
    List<Category> items;
    RecyclerView recyclerView;
    private RelativeLayout loadMoreLayout;
    boolean hasMore;
    private PreferenceStore preferenceStore;
    Integer page;
    SwipeRefreshLayout swipeRefreshLayout;
    private Button tryAgainButton;

    /**
     * Starts on page 0 with an empty list and hasMore true. The language "0" lasts only until
     * onCreate replaces it with the stored value.
     */
    public AllCategoryActivity() {
        this.page = 0;
        this.language = "0";
        this.isLoading = false;
        this.items = new ArrayList();
        this.hasMore = true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The back transition is applied after finishing, so the hardware back key animates the
        // same way as the toolbar up arrow.
        this.overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    /**
     * The launching intent carries no extras.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and hides the window contents in the recent-apps preview.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        this.preferenceStore = new PreferenceStore(this.getApplicationContext());
        this.language = this.preferenceStore.getString("LANGUAGE_DEFAULT");
        this.setContentView(R.layout.activity_all_category);
        Toolbar toolbar = (Toolbar)this.findViewById(R.id.toolbar);
        toolbar.setTitle(this.getResources().getString(R.string.all_categories_status));

        this.setSupportActionBar(toolbar);
        // Shows the up arrow, whose clicks arrive in onOptionsItemSelected as android.R.id.home.
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        this.initAds();
        // initViews must run before loadCategories and setupRefresh, because both use
        // swipeRefreshLayout or tryAgainButton, which stay null until initViews looks them up.
        this.initViews();
        this.loadCategories();
        this.setupRefresh();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Any item other than the up arrow gets the default handling. The up arrow closes this
        // activity with the back animation and reports the event as consumed.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        super.onBackPressed();
        this.overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
        return true;
    }

    private void initAds() {
        AdHelper.init(this);
    }

    public void initViews() {
        this.loadMoreLayout = (RelativeLayout)this.findViewById(R.id.relative_layout_load_more);
        this.tryAgainButton = (Button)this.findViewById(R.id.button_try_again);
        this.swipeRefreshLayout = (SwipeRefreshLayout)this.findViewById(R.id.swipe_refreshl_all_category);
        this.errorLayout = (LinearLayout)this.findViewById(R.id.linear_layout_page_error);
        this.loadAllCategoryLayout = (LinearLayout)this.findViewById(R.id.linear_layout_load_all_category);
        this.recyclerView = (RecyclerView)this.findViewById(R.id.recycler_view_all_category);
        // Two columns. The adapter gets the same items list object, so rows appear only when items
        // is changed and the adapter is then notified.
        this.layoutManager = new GridLayoutManager(this, 2);
        this.adapter = new CategoryAdapter(this.items, this);
        // Tells RecyclerView that adapter changes do not resize the view itself, so it can skip
        // relaying out its own bounds.
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setLayoutManager(this.layoutManager);
    }

    public void loadCategories() {
        // The spinner is turned on before the request is queued; nothing in this class turns it
        // off again.
        this.swipeRefreshLayout.setRefreshing(true);
        // Retrofit's enqueue runs the request off the main thread and hands the result to an
        // AllCategoryCallback built around this activity.
        ResponseHandler.getClient().create(VideoApi.class).getAllCategories(AdapterConstants.appIdentifier).enqueue(new AllCategoryCallback(this));
    }

    public void setupRefresh() {
        // Pull-to-refresh and the retry button each get their own listener, holding this activity.
        this.swipeRefreshLayout.setOnRefreshListener(new AllCategoryRefreshListener(this));
        this.tryAgainButton.setOnClickListener(new AllCategoryRetryClickListener(this));
    }
}

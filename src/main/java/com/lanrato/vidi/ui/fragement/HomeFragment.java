/*
 * Drives the home screen: a vertical feed of videos preceded by categories, loaded by a chain of
 * requests and extended by endless scrolling. loadStatuses fetches the popular categories,
 * HomeStatusCallback then calls loadFeed for the first page, and HomeScrollListener calls loadMore
 * near the end of the list. The callbacks and listeners share this fragment's package-private
 * state directly: the items and statuses lists given to FeedAdapter, page and cursor for paging,
 * canLoadMore to keep load-more requests from overlapping, and adCounter for ad spacing. Refresh
 * and retry reset that state and restart the chain.
 */
package com.lanrato.vidi.ui.fragement;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanrato.vidi.Adapters.AdapterConstants;
import com.lanrato.vidi.Adapters.FeedAdapter;
import com.lanrato.vidi.Provider.PreferenceStore;
import com.lanrato.vidi.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.Category;
import unnamed.ResponseHandler;
import unnamed.VideoApi;
import unnamed.ListItem;

public class HomeFragment extends Fragment {

    //Views
    RelativeLayout loadMoreLayout;
    private Button tryAgainButton;
    SwipeRefreshLayout refreshLayout;
    LinearLayout errorLayout,loadingLayout;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;

    //Scrolling
    int firstVisible,visibleCount,totalCount;

    //Adapter and its items
    FeedAdapter adapter;
    /**
     * Sent with each feed request and increased by one after every non-empty page.
     */
    Integer page = 0;
    /**
     * Null until a refresh or retry sets it to "0"; after a non-empty page it holds the id of the
     * last video received.
     */
    String cursor;
    /**
     * onCreateView replaces this with the stored LANGUAGE_DEFAULT preference, and every feed
     * request sends it.
     */
    private String language =  "0";
    /**
     * canLoadMore is cleared by the scroll listener when a load-more starts and set again only
     * after a non-empty extra page, so an empty or failed page stops paging until refresh or retry
     * resets it.
     */
    boolean loaded = false,canLoadMore = true;
    List<ListItem>items = new ArrayList<>();
    /**
     * Categories shown with the feed; HomeStatusCallback caps it at ten entries plus a trailing
     * null.
     */
    List<Category>statuses = new ArrayList<>();

    //Ad handling
    Integer adCounter = 0;
    /**
     * Number of videos between ad placeholders; bindViews replaces it from a string resource when
     * native ads are on.
     */
    Integer adInterval = 8;
    Boolean adsEnabled = false;

    //Others
    private PreferenceStore preferences;
    private View rootView;

    /**
     * The framework needs a public no-argument constructor to recreate the fragment.
     */
    public HomeFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        this.preferences = new PreferenceStore(getActivity().getApplicationContext());
        // Read before loadStatuses because the chain ends in loadFeed, which sends the language.
        this.language = this.preferences.getString("LANGUAGE_DEFAULT");
        // bindViews must come first: setListeners and loadStatuses dereference the views it finds.
        bindViews();
        setListeners();
        loadStatuses();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void setListeners() {
        this.refreshLayout.setOnRefreshListener(new HomeRefreshListener(this));
        this.tryAgainButton.setOnClickListener(new HomeClickListener(this));
    }

    private void bindViews() {
        // The interval resource must parse as an integer, or parseInt throws
        // NumberFormatException.
        if (getResources().getString(R.string.FACEBOOK_ADS_ENABLED_NATIVE).equals("true")){
            adsEnabled = true;
            adInterval = Integer.parseInt(getResources().getString(R.string.FACEBOOK_ADS_ITEM_BETWWEN_ADS));
        }
//        Disables ads
        if (new PreferenceStore(getActivity().getApplicationContext()).getString("SUBSCRIBED").equals("TRUE")){
            adsEnabled = false;
        }
        this.loadMoreLayout = (RelativeLayout) this.rootView.findViewById(R.id.relative_layout_load_more);
        this.tryAgainButton = (Button) this.rootView.findViewById(R.id.button_try_again);
        this.refreshLayout = (SwipeRefreshLayout) this.rootView.findViewById(R.id.swipe_refreshl_status_fragment);
        this.errorLayout= (LinearLayout)this.rootView.findViewById(R.id.linear_layout_page_error);
        this.loadingLayout= (LinearLayout)this.rootView.findViewById(R.id.linear_layout_load_status_fragment);
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.recycler_view_status_fragment);
        this.layoutManager = new LinearLayoutManager(this.getActivity(),LinearLayoutManager.VERTICAL,false);
        // Both lists are mutated in place by the callbacks and listeners, which then notify this
        // adapter.
        this.adapter = new FeedAdapter(items,statuses,this.getActivity());
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setAdapter(adapter);
        this.recyclerView.setLayoutManager(layoutManager);
        // The scroll listener reads layoutManager, so the layout manager must be set before
        // scrolling can happen.
        this.recyclerView.addOnScrollListener(new HomeScrollListener(this));

    }

    /**
     * Called only from HomeStatusCallback once the categories step succeeds; it sends the current
     * cursor and page with the "created" sort.
     */
    public void loadFeed (){
        refreshLayout.setRefreshing(true);
        ResponseHandler.getClient().create(VideoApi.class)
                .getAllVideosPage(cursor,page, "created",language,AdapterConstants.appIdentifier)
                .enqueue(new HomeFeedCallback(this));
    }

    /**
     * Shows the footer instead of the refresh spinner; the scroll listener has already cleared
     * canLoadMore, so further scrolling does not enqueue duplicate requests.
     */
    public void loadMore (){
        loadMoreLayout.setVisibility(View.VISIBLE);
        ResponseHandler.getClient().create(VideoApi.class)
                .getAllVideosPage(cursor,page, "created", language,AdapterConstants.appIdentifier)
                .enqueue(new HomeMoreCallback(this));
    }

    /**
     * Starting point of every full load: hides the list, shows the loading layout and spinner,
     * then requests the categories before any videos.
     */
    public void loadStatuses (){
        recyclerView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        refreshLayout.setRefreshing(true);
        ResponseHandler.getClient().create(VideoApi.class)
                .getPopularCategories(AdapterConstants.appIdentifier)
                .enqueue(new HomeStatusCallback(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning false leaves the menu item unhandled here.
        return false;
    }
}

/*
 * Shows popular videos, requested with the "downloads" sort, in a vertical feed. onCreateView
 * reads the language preference and ad settings, binds the views and FeedAdapter, then loads once
 * if the page is visible. setUserVisibleHint loads when the page later becomes visible and nothing
 * has loaded yet. PopularPageCallback replaces the items list with the returned page, inserts ad
 * placeholders and sets loaded, which stops further automatic loads.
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
import android.widget.LinearLayout;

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

public class PopularFragment extends Fragment {

    //Views
    SwipeRefreshLayout refreshLayout;
    LinearLayout errorLayout,loadingLayout;
    RecyclerView recyclerView;

    //Adapter and its items
    FeedAdapter adapter;
    Integer page = 0;
    String cursor;
    private String language =  "0";
    boolean loaded = false;
    private boolean canLoadMore = true;
    List<ListItem>items = new ArrayList<>();
    private List<Category>statuses = new ArrayList<>();

    //Ads
    Integer adCounter = 0;
    /**
     * Number of videos between ad placeholders; replaced in onCreateView from a string resource
     * when native ads are on.
     */
    Integer adInterval = 8;
    Boolean adsEnabled = false;

    //Others
    private PreferenceStore preferences;
    private View rootView;

    public PopularFragment() {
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
        rootView = inflater.inflate(R.layout.fragment_popular, container, false);
        this.preferences = new PreferenceStore(getActivity().getApplicationContext());
        // Read before the first load because the request sends it.
        this.language = this.preferences.getString("LANGUAGE_DEFAULT");
        if (getResources().getString(R.string.FACEBOOK_ADS_ENABLED_NATIVE).equals("true")){
            adsEnabled = true;
            // The resource must parse as an integer, or parseInt throws NumberFormatException.
            adInterval = Integer.parseInt(getResources().getString(R.string.FACEBOOK_ADS_ITEM_BETWWEN_ADS));
        }
        // Runs after the resource check so that a subscription always overrides the flag.
        if (this.preferences.getString("SUBSCRIBED").equals("TRUE")){
            adsEnabled = false;
        }
        this.refreshLayout = (SwipeRefreshLayout) this.rootView.findViewById(R.id.swipe_refreshl_popular_fragment);
        this.errorLayout = (LinearLayout) this.rootView.findViewById(R.id.linear_layout_page_error);
        this.loadingLayout = (LinearLayout) this.rootView.findViewById(R.id.linear_layout_load_popular_fragment);
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.recycler_view_popular_fragment);
        // The callback refills items in place and then notifies this adapter.
        this.adapter = new FeedAdapter(items,statuses,this.getActivity());
        this.recyclerView.setAdapter(adapter);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        // Loads only when the page is visible at creation; otherwise setUserVisibleHint starts the
        // load once the view exists.
        if (getUserVisibleHint() && !loaded){loadPopular();}
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The getView() check skips hints that arrive before onCreateView has bound refreshLayout
        // and the layouts.
        if (isVisibleToUser && !loaded && getView() != null){loadPopular();}
    }

    /**
     * Shows the loading layout and spinner and then enqueues the request with the current cursor
     * and page; every path in the callback hides them again.
     */
    public void loadPopular(){
        recyclerView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        refreshLayout.setRefreshing(true);
        ResponseHandler.getClient().create(VideoApi.class)
                .getPopularVideos(cursor,page, "downloads",language,AdapterConstants.appIdentifier)
                .enqueue(new PopularPageCallback(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }
}

/*
 * Lists the favorites stored on the device in a single-column feed and makes no network request.
 * Each load reads them through FavoritesProvider and copies them into the list the adapter was
 * built on. When native ads are enabled, it inserts an ad placeholder after every adInterval
 * entries. adCounter is shared state that callers reset to zero before each load so the spacing
 * starts at the first favorite. Loads run on creation when visible, each time the page becomes
 * visible, and on swipe-to-refresh.
 */
package com.lanrato.vidi.ui.fragement;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanrato.vidi.Adapters.FeedAdapter;
import com.lanrato.vidi.Provider.FavoritesProvider;
import com.lanrato.vidi.Provider.PreferenceStore;
import com.lanrato.vidi.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListItem;

public class FavoritesFragment extends Fragment {

    //Views
    private RecyclerView recyclerView;
    private ImageView emptyImage;
    private SwipeRefreshLayout refreshLayout;
    private RelativeLayout containerLayout;

    private FeedAdapter adapter;

    private View rootView;
    private PreferenceStore preferences;
    private GridLayoutManager layoutManager;

    //Adapter items
    private List<ListItem> favorites = new ArrayList<>();

    //Ads handling
    Integer adCounter = 0;
    /**
     * Number of favorites between ad placeholders; bindViews replaces it with the resource value
     * when native ads are on.
     */
    private Integer adInterval = 8;
    /**
     * Decided in bindViews: turned on by the resource flag and forced off for subscribed users.
     */
    private Boolean adsEnabled = false;

    /**
     * Runs synchronously on the calling thread, so the spinner set here is cleared again before
     * the method returns.
     */
    final void loadFavorites() {
        refreshLayout.setRefreshing(true);
        List<ListItem>items = new FavoritesProvider(getActivity().getApplicationContext()).getFavorites();
        // A null result is treated as empty and leads to the empty image.
        if (items == null) {items = new ArrayList<>();}
        // With no favorites the list contents are left as they are and only hidden behind the
        // empty image.
        if (items.size() != 0){
            favorites.clear();
            for (int i = 0; i < items.size(); i++) {
                favorites.add(items.get(i));
                if (adsEnabled) {
                    adCounter++;
                    // With adInterval 8, favorites fill indices 0 to 7 and the placeholder goes to
                    // index 8; the counter returns to 0, so the next placeholder follows the
                    // sixteenth favorite at index 17.
                    if (adCounter == adInterval) {
                        // ad placeholder item
                        ListItem adItem = new ListItem();
                        // View type 3 is the same value the home and popular callbacks give their
                        // ad entries.
                        adItem.setViewType(3);
                        favorites.add(adItem);
                        adCounter = 0;
                    }
                }
            }
            adapter.notifyDataSetChanged();
            this.emptyImage.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.VISIBLE);
        } else {
            this.emptyImage.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.GONE);
        }
        this.refreshLayout.setRefreshing(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_favorites, container, false);
        preferences = new PreferenceStore(getActivity().getApplicationContext());
        bindViews(rootView);
        setListeners();
        // The hint defaults to true, so a fragment shown on its own loads here; a page that is not
        // yet visible loads later in setUserVisibleHint.
        if (getUserVisibleHint()){
            adCounter = 0;
            loadFavorites();
        }
        return rootView;
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Re-reads favorites every time the page becomes visible. This lets changes made on other
        // screens show up, and the ad spacing starts fresh. Before the view exists, onCreateView
        // loads instead.
        if (isVisibleToUser && getView() != null){
            adCounter = 0;
            loadFavorites();
        }
    }

    public void bindViews(View v){
        // Native ads are on only when the resource text equals "true"; the interval resource must
        // then parse as an integer, or parseInt throws NumberFormatException.
        if (getResources().getString(R.string.FACEBOOK_ADS_ENABLED_NATIVE).equals("true")){
            adsEnabled = true;
            adInterval = Integer.parseInt(getResources().getString(R.string.FACEBOOK_ADS_ITEM_BETWWEN_ADS));
        }
//        Disables ads for subscribed users.
        if (new PreferenceStore(getActivity().getApplicationContext()).getString("SUBSCRIBED").equals("TRUE")){
            adsEnabled = false;
        }
        containerLayout = (RelativeLayout) v.findViewById(R.id.activity_favorites);
        recyclerView = (RecyclerView) v.findViewById(R.id.recycle_view_home_favorite);
        refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refreshl_home_favorite);
        emptyImage = (ImageView) v.findViewById(R.id.imageView_empty_favorite);
        // One column in vertical order, not reversed.
        layoutManager = new GridLayoutManager(getActivity().getApplicationContext(),1,GridLayoutManager.VERTICAL,false);
        // No category list is passed, unlike the home and popular feeds.
        adapter = new FeedAdapter(favorites,null,getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setListeners(){
        // Swiping reuses the same reset-and-load path as becoming visible.
        refreshLayout.setOnRefreshListener(new FavoritesRefreshListener(this));
    }
}

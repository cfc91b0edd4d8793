/*
 * Shows the categories for this app's identifier in a two-column grid, fetched from the video API.
 * onCreateView inflates the layout, binds the views and adapter, attaches the refresh and retry
 * listeners, and then starts the first load. Each load enqueues a request whose
 * CategroiesLoadCallback refills the shared categories list and switches between the grid, loading
 * and error layouts. The callback and listener classes read the package-private fields directly,
 * so bindViews must run before any load or listener call.
 */
package com.lanrato.vidi.ui.fragement;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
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
import com.lanrato.vidi.Adapters.CategoryAdapter;
import com.lanrato.vidi.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.Category;
import unnamed.ResponseHandler;
import unnamed.VideoApi;

public class CategroiesFragement extends Fragment {

    //Views
    private RelativeLayout loadMoreLayout;
    private Button tryAgainButton;
    SwipeRefreshLayout refreshLayout;
    LinearLayout errorLayout,loadingLayout;
    RecyclerView recyclerView;

    //Adapter and its items
    CategoryAdapter adapter;
    /**
     * The callback clears and refills this list in place and then notifies the adapter that
     * bindViews built from it.
     */
    List<Category>categories = new ArrayList<>();
    private GridLayoutManager layoutManager;

    //Others
    private View rootView;
    private Integer page = 0;
    private String cursor = "0";
    /**
     * Checked in setUserVisibleHint before it loads again when the page becomes visible.
     */
    private boolean loaded = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the host call onCreateOptionsMenu and onOptionsItemSelected for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_categories, container, false);
        // Order matters: setListeners and loadCategories both use refreshLayout and
        // tryAgainButton, which are null until bindViews has run.
        bindViews();
        setListeners();
        loadCategories();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView, while refreshLayout is still null, so the
        // getView() check skips that case; onCreateView then does the first load itself.
        if (isVisibleToUser && !loaded && getView() != null){loadCategories();}
    }

    private void setListeners() {
        this.refreshLayout.setOnRefreshListener(new CategroiesRefreshListener(this));
        this.tryAgainButton.setOnClickListener(new CategroiesClickListener(this));
    }

    private void bindViews() {
        this.loadMoreLayout = (RelativeLayout) this.rootView.findViewById(R.id.relative_layout_load_more);
        this.tryAgainButton = (Button) this.rootView.findViewById(R.id.button_try_again);
        this.refreshLayout = (SwipeRefreshLayout) this.rootView.findViewById(R.id.swipe_refreshl_categroies_fragment);
        this.errorLayout= (LinearLayout)this.rootView.findViewById(R.id.linear_layout_page_error);
        this.loadingLayout= (LinearLayout)this.rootView.findViewById(R.id.linear_layout_load_categroies_fragment);
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.recycler_view_categroies_fragment);
        this.layoutManager = new GridLayoutManager(this.getActivity(),2);
        // Built on the same categories list that CategroiesLoadCallback mutates.
        this.adapter = new CategoryAdapter(categories,this.getActivity());
        // Lets RecyclerView skip re-measuring itself when adapter contents change, which holds as
        // long as the grid's own size does not depend on item count.
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setAdapter(adapter);
        this.recyclerView.setLayoutManager(layoutManager);
    }

    public void loadCategories(){
        // Every path in CategroiesLoadCallback turns the spinner off again.
        refreshLayout.setRefreshing(true);
        // The service is created on each call and the request runs asynchronously; Retrofit on
        // Android delivers the callback on the main thread, so the callback can touch views.
        ResponseHandler.getClient().create(VideoApi.class).getAllCategories(AdapterConstants.appIdentifier).enqueue(new CategroiesLoadCallback(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning false marks the item as unhandled, so menu handling continues elsewhere.
        return false;
    }
}

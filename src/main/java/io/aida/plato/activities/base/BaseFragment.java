/*
 * Base for feature screens: it reads the level from the "level" argument, wraps the subclass's
 * layout in a SwipeRefreshLayout and runs the view hooks in a fixed order once the view exists. A
 * pull calls onRefresh, which by default runs refreshData, the same method reloadContent runs for
 * the host, so subclasses usually override only refreshData and the view hooks.
 */
package io.aida.plato.activities.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.aida.plato.AppLevel;
import io.aida.plato.components.refresh.Event;

/**
 * Base of the feature screens. It reads the "level" argument, shows getLayoutId() inside a
 * pull-to-refresh, runs the view hooks, loads once when the view is made and redraws on
 * reloadContent().
 */
public abstract class BaseFragment extends Fragment {
    protected AppLevel level;
    protected Theme theme;
    private SwipeRefreshLayout refreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be set with a "level"; without arguments this throws.
        level = getArguments().getParcelable("level");
        theme = new Theme(getActivity(), level);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        refreshLayout = new SwipeRefreshLayout(getActivity());
        // Inflated with the refresh layout as parent for its layout params but not attached, then
        // added as its single child.
        refreshLayout.addView(inflater.inflate(getLayoutId(), refreshLayout, false));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                BaseFragment.this.onRefresh(new Event());
                // The spinner is cleared as soon as onRefresh returns, without waiting for any
                // request it started.
                hideRefreshing();
            }
        });
        return refreshLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onPrepare runs first and loadProfile last, so findViews has set the fields before
        // setListeners and applyStyles use them.
        onPrepare();
        findViews();
        setListeners();
        applyStyles();
        loadProfile();
    }

    /**
     * Called by the host on every resume.
     */
    public void reloadContent() {
        refreshData();
    }

    public boolean isAttached() {
        // Callbacks check this before touching views, since the fragment may be detached or its
        // view destroyed when a response arrives.
        return isAdded() && getView() != null;
    }

    public RecyclerView.Adapter wrapAdapter(RecyclerView.Adapter adapter) {
        // Returns the adapter unchanged unless a subclass overrides it.
        return adapter;
    }

    public void hideRefreshing() {
        // refreshLayout exists only after onCreateView has run.
        refreshLayout.setRefreshing(false);
    }

    protected abstract int getLayoutId();

    protected void onPrepare() {
    }

    public void findViews() {
    }

    public void setListeners() {
    }

    public void applyStyles() {
    }

    /**
     * The first load, when the view is made.
     */
    public void loadProfile() {
    }

    /**
     * The user pulled to refresh.
     */
    public void onRefresh(Event event) {
        refreshData();
    }

    protected void refreshData() {
    }
}

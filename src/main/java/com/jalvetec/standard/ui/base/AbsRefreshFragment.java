/*
 * Runs a list page whose data comes from a SimpleLoadPresenter that the subclass supplies. init
 * wires the recycler view, the refresh layout and the state layout, then starts the presenter.
 * Pull-to-refresh calls loadData(true), load-more calls loadMore, and a retry from a state view
 * calls loadData(false). The presenter answers through the ISimpleLoadView methods, which swap the
 * state layout's view or finish the refresh layout. Visibility changes are forwarded to the
 * presenter once it exists.
 */
package com.jalvetec.standard.ui.base;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvetec.framework.ui.adapter.RecyclerAdapter;
import com.jalvetec.laihuabase.statelayout.StateLayout;
import com.jalvetec.laihuabase.widget.refreshlayout.SmartRefreshLayout;
import com.jalvetec.laihuabase.widget.refreshlayout.api.RefreshLayout;
import com.jalvetec.laihuabase.widget.refreshlayout.listener.OnRefreshLoadmoreListener;
import com.jalvetec.standard.R;
import com.jalvetec.standard.base.ISimpleLoadView;
import com.jalvetec.standard.base.SimpleLoadPresenter;
import com.jalvetec.standard.data.entity.ResultFactory;

import java.util.List;

/**
 * A list page with pull-to-refresh and load-more over a SimpleLoadPresenter, in a state layout
 * that shows loading, empty, error and no network in the list's place.
 */
public abstract class AbsRefreshFragment<D> extends BaseFragment<SimpleLoadPresenter> implements ISimpleLoadView<D> {

    protected RecyclerView mRecyclerView;
    protected SimpleLoadPresenter mSimpleLoadPresenter;
    private SmartRefreshLayout mSmartRefreshLayout;
    private StateLayout mStateLayout;

    @Override
    public int getResId() {
        return R.layout.fragment_abs_refresh;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The presenter exists before the listeners that call it and before the first load.
        mSimpleLoadPresenter = createSimpleLoadPresenter();
        // The same object is kept in the base class's mPresenter, so both fields refer to one
        // presenter.
        mPresenter = mSimpleLoadPresenter;
        mRecyclerView = findView(R.id.recyclerview);
        mSmartRefreshLayout = findView(R.id.layout_refresh);
        mStateLayout = findView(R.id.state_layout);
        mRecyclerView.setLayoutManager(getLayoutManager());
        // The adapter must be set here because showPage reads it back from the recycler view
        // rather than from a field.
        mRecyclerView.setAdapter(getAdapter());
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        OnInitRefreshLayout(mSmartRefreshLayout);
        onInitStateLayout(mStateLayout);
        setOtherViewStatus(savedInstanceState);
        // The presenter starts only after every view and listener is in place, so any callback it
        // makes can already reach both layouts.
        mSimpleLoadPresenter.onCreate();
    }

    protected abstract SimpleLoadPresenter createSimpleLoadPresenter();

    protected abstract RecyclerView.Adapter getAdapter();

    protected abstract RecyclerView.LayoutManager getLayoutManager();

    /**
     * Overriding this replaces the whole listener, so a subclass that keeps paging must wire both
     * the refresh and the load-more callback itself.
     */
    protected void OnInitRefreshLayout(SmartRefreshLayout smartRefreshLayout) {
        smartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mSimpleLoadPresenter.loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull refresh passes true while the state-layout retry passes false; the two
                // entry points differ only in this flag.
                mSimpleLoadPresenter.loadData(true);
            }
        });
    }

    protected void onInitStateLayout(StateLayout stateLayout) {
        // Retrying from a state view loads again as the first load does.
        stateLayout.setRefreshListener(new StateLayout.OnViewRefreshListener() {
            @Override
            public void refreshClick() {
                mSimpleLoadPresenter.loadData(false);
            }

            @Override
            public void loginClick() {
            }
        });
    }

    /**
     * This hook runs after both layouts are set up and before the presenter starts, and receives
     * the saved state unchanged.
     */
    protected void setOtherViewStatus(Bundle savedInstanceState) {
    }

    public StateLayout getStateLayout() {
        return mStateLayout;
    }

    /** By default the page's list (all pages loaded so far) goes into the RecyclerAdapter. */
    @Override
    public void showPage(D pageData) {
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        // Only a RecyclerAdapter fed a ResultFactory is filled; any other adapter or page type
        // does nothing here, so such subclasses must override this method.
        if (adapter instanceof RecyclerAdapter && pageData instanceof ResultFactory) {
            ((RecyclerAdapter) adapter).setData((List) ((ResultFactory) pageData).getData());
        }
    }

    @Override
    public void showLoading() {
        mStateLayout.showLoadingView();
    }

    @Override
    public void hideLoading() {
        // Hiding the loading view always shows the content view, whatever state was on screen
        // before.
        mStateLayout.showContentView();
    }

    @Override
    public void showEmpty() {
        mStateLayout.showEmptyView();
    }

    @Override
    public void showLoadFailed() {
        mStateLayout.showErrorView();
    }

    @Override
    public void showNetError() {
        mStateLayout.showNoNetworkView();
    }

    @Override
    public void onRefreshFinish() {
        mSmartRefreshLayout.finishRefresh();
    }

    @Override
    public void finishLoadMore(boolean success) {
        mSmartRefreshLayout.finishLoadMore(success);
    }

    @Override
    public void noLoadMore() {
        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    protected void onVisibleToUserChanged(boolean isVisibleToUser) {
        super.onVisibleToUserChanged(isVisibleToUser);
        // Visibility can change before init has run, while the presenter is still null; such
        // changes are dropped, not queued.
        if (mSimpleLoadPresenter == null) {
            return;
        }
        if (isVisibleToUser) {
            mSimpleLoadPresenter.onPageVisibleToUser();
        } else {
            mSimpleLoadPresenter.onPageInvisibleToUser();
        }
    }
}

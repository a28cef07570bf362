/*
 * Drives a paged list inside a dialog. onViewCreated creates the presenter, lets the subclass
 * adjust the Config, wires the layouts and then starts the first load. Refresh and state-layout
 * retries call loadData(), load-more calls loadData(true), and the presenter reports back through
 * finishRefresh, finishLoadmore and the show*View methods. Load-more stays enabled only while the
 * Config allows it and more pages remain. Every view call checks for null, so a layout without
 * these views leaves the dialog idle instead of failing.
 */
package com.jalvetec.standard.ui.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.jalvetec.laihuabase.statelayout.StateLayout;
import com.jalvetec.laihuabase.widget.refreshlayout.SmartRefreshLayout;
import com.jalvetec.laihuabase.widget.refreshlayout.api.RefreshLayout;
import com.jalvetec.laihuabase.widget.refreshlayout.listener.OnRefreshLoadmoreListener;
import com.jalvetec.standard.R;
import com.jalvetec.standard.base.IPaginationPresenter;
import com.jalvetec.standard.base.IPaginationView;
import com.jalvetec.standard.base.PaginationPresenter;

/**
 * PaginationActivity's paging as a dialog: its layout's refresh layout and state layout are wired to
 * the presenter once the view is set up, and the first page loads as its Config says.
 */
public abstract class PaginationDialogFragment<P extends IPaginationPresenter, D> extends BaseDialogFragment implements IPaginationView<D> {

    protected int page;
    protected P mPresenter;

    /**
     * Defaults come from PaginationActivity.Config; initConfig may change them before any view
     * reads them.
     */
    private PaginationActivity.Config mConfig = new PaginationActivity.Config();

    private StateLayout mStateLayout;
    private SmartRefreshLayout mSmartRefreshLayout;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter = (P) createPrnsenter(savedInstanceState);
        // Order matters here: the Config must be final before initView reads its switches, and the
        // presenter must exist before initView, which skips all wiring when it is null.
        initConfig(mConfig);
        initView(view);
        request();
    }

    protected abstract PaginationPresenter createPrnsenter(Bundle savedInstanceState);

    protected void initConfig(PaginationActivity.Config config) {
    }

    private void request() {
        if (mSmartRefreshLayout != null && mPresenter != null) {
            // In showLoadingView mode the state layout shows its loading view and the load starts
            // directly. In pullRefresh mode the refresh layout is asked to refresh with a delay of
            // 100, which its listener turns into loadData(). Any other mode starts nothing.
            if (mConfig.firstLoadingMode == PaginationActivity.Config.showLoadingView) {
                if (mStateLayout != null) {
                    mStateLayout.showLoadingView();
                }
                mPresenter.loadData();
            } else if (mConfig.firstLoadingMode == PaginationActivity.Config.pullRefresh) {
                mSmartRefreshLayout.autoRefresh(100);
            }
        }
    }

    private void initView(View view) {
        mSmartRefreshLayout = view.findViewById(R.id.layout_refresh);
        mStateLayout = view.findViewById(R.id.state_layout);
        // Listeners are attached only when all three are present, while request needs just the
        // refresh layout and the presenter, so a layout missing its state layout still loads once
        // but cannot refresh, page or retry.
        if (mSmartRefreshLayout != null && mPresenter != null && mStateLayout != null) {
            mSmartRefreshLayout.setEnableRefresh(mConfig.enableRefresh);
            mSmartRefreshLayout.setEnableLoadmore(mConfig.enableLoadmore);
            mSmartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
                @Override
                public void onLoadmore(RefreshLayout refreshlayout) {
                    mPresenter.loadData(true);
                }

                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    mPresenter.loadData();
                }
            });
            mStateLayout.setRefreshListener(new StateLayout.OnViewRefreshListener() {
                @Override
                public void refreshClick() {
                    mStateLayout.showLoadingView();
                    mPresenter.loadData();
                }

                @Override
                public void loginClick() {
                }
            });
        }
    }

    @Override
    public void loadDataCallback(boolean isLoadmore, D data) {
    }

    @Override
    public void finishLoadmore(boolean hasMore) {
        if (mSmartRefreshLayout != null) {
            // Example: with enableLoadmore true and hasMore false, load-more is switched off; with
            // enableLoadmore false it stays off whatever hasMore says.
            mSmartRefreshLayout.setEnableLoadmore(mConfig.enableLoadmore && hasMore);
            mSmartRefreshLayout.finishLoadmore();
        }
    }

    @Override
    public void finishRefresh(boolean hasMore) {
        if (mSmartRefreshLayout != null) {
            // A refresh recomputes the same flag, so a new first page can switch load-more back on
            // after an earlier last page switched it off.
            mSmartRefreshLayout.setEnableLoadmore(mConfig.enableLoadmore && hasMore);
            mSmartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void showContentView() {
        if (mStateLayout != null) {
            mStateLayout.showContentView();
        }
    }

    @Override
    public void showEmptyView() {
        if (mStateLayout != null) {
            mStateLayout.showEmptyView();
        }
    }

    @Override
    public void showNoNetView() {
        if (mStateLayout != null) {
            mStateLayout.showNoNetworkView();
        }
    }

    @Override
    public void showErrorView() {
        if (mStateLayout != null) {
            mStateLayout.showErrorView();
        }
    }
}

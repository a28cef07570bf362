/*
 * Base for activities showing a paged list in a refresh layout wrapped by a state layout. onCreate
 * creates the presenter, lets the subclass adjust Config, finds both layouts by fixed ids and
 * wires pull-to-refresh, load-more and retry to the presenter, then starts the first load. The
 * presenter reports back through finishRefresh, finishLoadmore and the show*View methods, which
 * switch the state layout and re-enable load-more only while more data exists.
 */
package com.jalvetec.standard.ui.base;

import android.os.Bundle;
import androidx.annotation.Nullable;

import com.jalvetec.laihuabase.widget.refreshlayout.SmartRefreshLayout;
import com.jalvetec.laihuabase.widget.refreshlayout.api.RefreshLayout;
import com.jalvetec.laihuabase.widget.refreshlayout.listener.OnRefreshLoadmoreListener;
import com.jalvetec.laihuabase.statelayout.StateLayout;
import com.jalvetec.standard.R;
import com.jalvetec.standard.base.IPaginationPresenter;
import com.jalvetec.standard.base.IPaginationView;
import com.jalvetec.standard.base.PaginationPresenter;

public abstract class PaginationActivity<P extends IPaginationPresenter, D> extends BaseActivity<P> implements IPaginationView<D>{

    protected int page;

    /**
     * Read by initView and request, so subclasses must change it in initConfig, before those run.
     */
    private Config mConfig = new Config();

    private StateLayout mStateLayout;
    private SmartRefreshLayout mSmartRefreshLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The returned presenter is cast to this activity's presenter type; it must exist before
        // initView, which wires listeners only when it is non-null.
        mPresenter = (P) createPrnsenter(savedInstanceState);

        // Order matters: config flags are read by initView, and request needs the layouts found by
        // initView.
        initConfig(mConfig);
        initView();
        request();
    }

    protected abstract PaginationPresenter createPrnsenter(Bundle savedInstanceState);

    private void request(){
        if (mSmartRefreshLayout != null && mPresenter != null){
            // showLoadingView mode shows the state layout's loading view and calls loadData() at
            // once.
            if (mConfig.firstLoadingMode == Config.showLoadingView){
                if (mStateLayout != null){
                    mStateLayout.showLoadingView();
                }
                mPresenter.loadData();
            } else if (mConfig.firstLoadingMode == Config.pullRefresh){
                // pullRefresh mode starts the layout's own refresh after 100 ms, which reaches
                // loadData() through the onRefresh listener set in initView.
                mSmartRefreshLayout.autoRefresh(100);
            }
        }
    }

    private void initView() {
        mSmartRefreshLayout = findViewById(R.id.layout_refresh);
        mStateLayout = findViewById(R.id.state_layout);

        // If either layout id is missing from the content view, no listeners are wired and
        // refresh, load-more and retry do nothing.
        if (mSmartRefreshLayout != null && mPresenter != null && mStateLayout != null){
            mSmartRefreshLayout.setEnableRefresh(mConfig.enableRefresh);
            mSmartRefreshLayout.setEnableLoadmore(mConfig.enableLoadmore);
            mSmartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
                @Override
                public void onLoadmore(RefreshLayout refreshlayout) {
                    // loadData(true) asks for the next page; the plain loadData() used by refresh
                    // and retry has no flag.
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
                    // The retry tap shows the loading view again before reloading.
                    mStateLayout.showLoadingView();
                    mPresenter.loadData();
                }

                @Override
                public void loginClick() {

                }
            });
        }

    }

    protected void initConfig(Config config){
    }

    @Override
    public void loadDataCallback(boolean isLoadmore, D data) {

    }

    @Override
    public void finishLoadmore(boolean hasMore) {
        if (mSmartRefreshLayout != null){
            // Load-more stays on only if both the config allows it and the presenter reports more
            // data; for example enableLoadmore true with hasMore false turns it off.
            mSmartRefreshLayout.setEnableLoadmore(mConfig.enableLoadmore && hasMore);
            mSmartRefreshLayout.finishLoadmore();
        }
    }

    @Override
    public void finishRefresh(boolean hasMore) {
        if (mSmartRefreshLayout != null){
            mSmartRefreshLayout.setEnableLoadmore(mConfig.enableLoadmore && hasMore);
            mSmartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void showContentView() {
        if (mStateLayout != null){
            mStateLayout.showContentView();
        }
    }

    @Override
    public void showEmptyView() {
        if (mStateLayout != null){
            int emptyViewId = getEmptyViewId();
            // -1 means no custom empty layout, so the state layout's default empty view is shown.
            if (emptyViewId != -1){
                mStateLayout.showEmptyView(emptyViewId);
            } else {
                mStateLayout.showEmptyView();
            }
        }
    }

    public int getEmptyViewId(){
        return -1;
    }

    @Override
    public void showNoNetView() {
        if (mStateLayout != null){
            mStateLayout.showNoNetworkView();
        }
    }

    @Override
    public void showErrorView() {
        if (mStateLayout!= null){
            // Errors reuse the default empty view.
            mStateLayout.showEmptyView();
        }
    }

    public static class Config{
        public static final int showLoadingView = 0;
        public static final int pullRefresh = 1;

        /**
         * Defaults: the first load shows the loading view, and both refresh and load-more are
         * enabled.
         */
        public int firstLoadingMode = showLoadingView;
        public boolean enableRefresh = true;
        public boolean enableLoadmore = true;
    }
}

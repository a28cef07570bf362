/*
 * Base fragment that wires a RecyclerView inside a pull-to-refresh layout and a state layout to a
 * BaseListPresenter. The presenter calls back into this view to finish refreshes and to switch
 * between content, empty, error and no-network views. init creates the presenter, lets a subclass
 * edit config, sets up the RecyclerView through overridable hooks, then makes the first request.
 * Pull-to-refresh calls loadData(), load-more calls loadData(true), and the state layout's refresh
 * reloads unless it has been disabled.
 */
package com.jalvetec.laihuabase.base

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalvetec.kt.module.base.databinding.FragmentBaseListLayoutBinding
import com.jalvetec.laihuabase.mvp.BaseListPresenter
import com.jalvetec.laihuabase.viewbinding.BaseBindFragment

abstract class BaseListFragment<A : RecyclerView.Adapter<*>, D> :
        BaseBindFragment<BaseListPresenter<D>,FragmentBaseListLayoutBinding>(),
        BaseListPresenter.BaseListView<D> {
    /**
     * When true, tapping refresh on the state layout does nothing; it is set through
     * disableStateLayoutRefresh.
     */
    var mIsDisableStateRefresh:Boolean = false
    class BaseListFragmentConfig {
        var isEnablePullRefresh: Boolean = true
        var isEnableLoadMode: Boolean = true
        var isEnableChildHorizontalTouchEvent: Boolean = false
    }

    /**
     * The pull-refresh and load-more flags are read only in init, so changes made after init has
     * run do not reach the refresh layout.
     */
    val config:BaseListFragmentConfig = BaseListFragmentConfig()

    override fun init(savedInstanceState: Bundle?) {
        mPresenter = BaseListPresenter(this)
        // Runs before the flags are applied to the refresh layout below, so subclass overrides
        // take effect.
        initBaseListFragmentConfig(config)
        setRcvMargin(layout.recyclerView)
        layout.recyclerView.layoutManager = getLayoutManager()
        addItemDecoration(layout.recyclerView)
        // getAdapter is called once here, and the instance it returns is the one attached to the
        // list.
        layout.recyclerView.adapter = getAdapter()
        layout.smartRefreshLayout.setEnableRefresh(config.isEnablePullRefresh)
        layout.smartRefreshLayout.setEnableLoadMore(config.isEnableLoadMode)
        layout.smartRefreshLayout.setOnRefreshListener {
            mPresenter.loadData()
        }
        layout.smartRefreshLayout.setOnLoadMoreListener { mPresenter.loadData(true) }
        layout.smartRefreshLayout.finishLoadMore()
        layout.stateLayout.setRefreshListener {
            if (!mIsDisableStateRefresh) {
                layout.stateLayout.showLoadingView()
                mPresenter.loadData()
            }
        }

        layout.stateLayout.setGoLookClickListener{
           this.goLook()
        }
        layout.smartRefreshLayout.setEnableScrollContentWhenLoaded(false)
        request()
    }

    open fun addItemDecoration(recyclerView: RecyclerView) {}

    open fun setRcvMargin(recyclerView: RecyclerView) {}

    /**
     * 禁止/"允许空布局状态下点击刷新，默认允许
     */
    fun disableStateLayoutRefresh(disable:Boolean){
        mIsDisableStateRefresh = disable
    }

    open fun request() {
        layout.stateLayout.showLoadingView()
        // The first load shows the full-screen loading view instead of the pull-refresh header.
        mPresenter.loadData(false, false)
    }

    open fun goLook(){}

    /**
     * 主动加载更新数据
     */
    open fun loadData() {
        layout.smartRefreshLayout.autoRefresh()
        layout.recyclerView.smoothScrollToPosition(0)
        mPresenter.loadData(false, false)
    }

    override fun finishRefresh(hasMore: Boolean) {
        // The presenter's hasMore overrides the config flag, so load-more can be switched back on
        // after a refresh even if it was off before.
        layout.smartRefreshLayout.setEnableLoadMore(hasMore)
        layout.smartRefreshLayout.finishRefresh(true)
    }

    override fun showContentView() {
        layout.stateLayout.showContentView()
    }

    override fun showErrorView() {
        layout.stateLayout.showErrorView()
    }

    fun disableLoadMore(){
        layout.smartRefreshLayout.setEnableLoadMore(false)
    }

    fun setEnableLoadMore(isEnable:Boolean){
        layout.smartRefreshLayout.setEnableLoadMore(isEnable)
    }

    open fun initBaseListFragmentConfig(config: BaseListFragmentConfig){}

    open fun getLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(activity)

    abstract fun getAdapter() : A

    override fun finishLoadmore(hasMore: Boolean) {
        // When hasMore is false, load-more stays off until a later refresh or setEnableLoadMore
        // turns it back on.
        layout.smartRefreshLayout.setEnableLoadMore(hasMore)
        layout.smartRefreshLayout.finishLoadMore(true)
    }

    override fun showNoNetView() {
        layout.stateLayout.showNoNetworkView()
    }

    override fun showEmptyView() {
        layout.stateLayout.showEmptyView()
    }
    fun showEmptyView(msg: String) {
        layout.stateLayout.showEmptyView(msg)
    }
    fun cleanDefaultBg(){
        layout.stateLayout.background = null
        layout.recyclerView.background = null
    }
}

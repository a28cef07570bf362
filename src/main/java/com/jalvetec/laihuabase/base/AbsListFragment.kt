/*
 * Base fragment for paged lists, where subclasses supply the adapter, layout manager and loadData.
 * Pull-to-refresh and the state layout's retry both reset the page to 1, and load-more increments
 * it. addData and finishRefreshLoad are the helpers for feeding results back. addData clears the
 * adapter on page 1 before appending, then switches between the empty view and the list and
 * toggles load-more.
 */
package com.jalvetec.laihuabase.base

import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView

import com.jalvetec.kt.module.base.databinding.FragmetListAbsBinding
import com.jalvetec.laihuabase.statelayout.StateLayout
import com.jalvetec.laihuabase.viewbinding.BaseBindVMFragment
import com.jalvetec.xlog.LogUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 * 列表提示
 */
abstract class AbsListFragment<VM : BaseViewModel, T, VH : RecyclerView.ViewHolder> : BaseBindVMFragment<VM, FragmetListAbsBinding>() {
    /**
     * Created in initView from getAdapter; as a lateinit, reading it before initView runs throws.
     */
    protected lateinit var mAdapter: BaseVMAdapter<T, VH>

    /**
     * Starts at 1, and page 1 makes addData replace the adapter contents instead of appending.
     */
    protected var mPageNum = 1
    /**
     * When false, addData never re-enables load-more, though an empty result still disables it.
     */
    protected var mLoadEnable = true

    open fun setRcvLayoutParams(recyclerView: RecyclerView){

    }

    override fun initView() {
        // The hook runs before the layout manager and adapter are attached.
        setRcvLayoutParams(layout.rcv)
        layout.rcv.layoutManager = getLayoutManager()
        mAdapter = getAdapter()
        layout.rcv.adapter = mAdapter
        layout.smartRefreshLayout
            .setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    LogUtils.d("测试列表加载 >> onRefresh")
                    // A refresh restarts at page 1 and tells the adapter to skip its memory cache,
                    // which load-more turns back off.
                    mPageNum = 1
                    mAdapter.setSkipCacheMemoryCache(true)
                    loadData()
                }
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    LogUtils.d("测试列表加载 >> onLoadMore")
                    mAdapter.setSkipCacheMemoryCache(false)
                    // Incremented before loadData, so the subclass reads the next page, e.g. 1
                    // becomes 2.
                    mPageNum += 1
                    loadData()
                }
            })
        layout.stateLayout.setRefreshListener {
                    layout.stateLayout.showLoadingView()
                    refreshData()
                }
        layout.stateLayout.setGoLookClickListener {
                    goLook()
                }
    }

    open fun goLook(){

    }

    override fun initData() {
        refreshData()
    }

    protected fun setStateLayoutTextColor(type: Int = 2, color: Int = Color.BLACK) {
        layout.stateLayout.setTipTextColor(type, color)
    }

    protected fun refreshData() {
        layout.stateLayout.showLoadingView()
        mPageNum = 1
        loadData()
    }

    protected fun showError() {
        layout.stateLayout.showErrorView()
    }

    open fun showEmpty(msg: String? = null) {
        if (msg.isNullOrEmpty()) {
            layout.stateLayout.showEmptyView()           // 空数据页面
        } else {
            layout.stateLayout.showEmptyView(msg)           // 空数据页面
        }
    }

    open fun showEmpty(
        msg: String,
        imgId: Int,
        goLookMsg: String,
        visibleGo: Boolean
    ) {
        layout.stateLayout.showEmptyView(
            msg,
            imgId,
            goLookMsg,
            visibleGo
        )
    }

    protected fun finishRefreshLoad() {
        // Both are finished so that whichever gesture started the load stops its indicator.
        layout.smartRefreshLayout.finishRefresh()
        layout.smartRefreshLayout.finishLoadMore()
    }

    protected fun addData(list: List<T>) {
        // Page 1 replaces the list, so a refresh returning fewer items leaves no stale rows.
        if (mPageNum == 1) {
            mAdapter.clearData()
        }
        mAdapter.addData(list.toMutableList())
        mAdapter.notifyDataSetChanged()
        // Checks the total after appending, so an empty later page keeps the list: with 20 items
        // shown and page 3 returning nothing, the count is 20 and the state layout stays hidden.
        if (mAdapter.itemCount <= 0) {
            showEmpty()                                               // 空数据页面
            layout.smartRefreshLayout.setEnableLoadMore(false)  //空页面则关闭加载更多
        } else {
            layout.stateLayout.hide()
            if (mLoadEnable) {
                layout.smartRefreshLayout.setEnableLoadMore(true) //有数据则打开加载更多
            }
        }
    }

    protected fun clearAdapterData() {
        mAdapter.clearDataAndNotify()
    }

    abstract fun getAdapter(): BaseVMAdapter<T, VH>

    abstract fun getLayoutManager(): RecyclerView.LayoutManager

    abstract fun loadData()

    /**
     * 切换列表数据形式  gird,linear...
     */
    protected fun changeRecyclerViewLayoutManager() {
        // Calls getLayoutManager again, so a subclass can return a different manager based on its
        // own state.
        layout.rcv.layoutManager = getLayoutManager()
    }
}

/*
 * Drives a paged RecyclerView list with pull-to-refresh and load-more through a
 * SmartRefreshLayout. Subclasses supply fetchData, which returns one page as an Observable, and
 * initView, which receives the PageManager's data list once in init. The PageManager calls
 * fetchData and fills that list. It then reports back through callbacks that stop the refresh or
 * load animations, switch the empty view, notify the adapter and call onDataUpdate. Every load's
 * Disposable goes into compositeDisposable, which is cleared in onDestroyView.
 */
package com.jalvetec.kt.module.media_selector.music.library

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.utils.plusAssign
import com.jalvetec.kt.module.entity.base.Page
import com.jalvetec.kt.module.media_selector.databinding.FragmentMusicBinding
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.statelayout.StateLayout
import com.jalvetec.laihuabase.utils.PageManager
import com.jalvetec.laihuabase.viewbinding.BaseBindFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

abstract class BasePageFragment<T> : BaseBindFragment<BasePresenter, FragmentMusicBinding>() {

    protected val smartRefreshLayout: SmartRefreshLayout by lazy { layout.smartRefreshLayout }
    protected val rv: RecyclerView by lazy { layout.rv }
    protected val state_layout: StateLayout by lazy { layout.stateLayout }

    /**
     * Page size handed to PageManager; it is read only when pageManager is first built in init, so
     * an override must already hold its value then.
     */
    open val page = 10

    /**
     * Lazy, so it is first created in init, after the layout binding exists.
     */
    private val pageManager: PageManager<T> by lazy {
        PageManager(
            suspendFetchData = { pageIndex, pageNum ->
                fetchData(pageIndex, pageNum)
            },
            page = page,
            loadEnd = {
                if (it) {
                    // A true flag marks a refresh, which closes the header; otherwise the
                    // load-more footer is closed.
                    smartRefreshLayout.finishRefresh(0)
                } else {
                    smartRefreshLayout.finishLoadMore(0)
                }
            },
            resultEnd = { _, hasMore, noMoreData ->
                if (noMoreData) smartRefreshLayout.finishLoadMoreWithNoMoreData()
                smartRefreshLayout.finishLoadMore(hasMore)
                checkData()
                rv.adapter?.notifyDataSetChanged()
                onDataUpdate()
            },
            networkError = {
                state_layout.showNoNetworkView()
            })
    }

    protected val compositeDisposable = CompositeDisposable()

    open fun onDataUpdate(){}

    abstract fun fetchData(
        pageIndex: Int,
        pageNum: Int
    ): Observable<Page<T>>

    abstract fun initView(data: List<T>)

    /**
     * Shows the empty view when the manager's list has no items, and hides the state layout
     * otherwise.
     */
    protected fun checkData() {
        if (pageManager.dataList.isEmpty()) {
            state_layout.showEmptyView()
        } else {
            state_layout.hide()
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        smartRefreshLayout.setOnRefreshListener {
            compositeDisposable += pageManager.loadData(true)
        }
        smartRefreshLayout.setOnLoadMoreListener {
            compositeDisposable += pageManager.loadData(false)
        }
        // Both listeners are set first because autoRefresh fires the refresh listener.
        smartRefreshLayout.autoRefresh()
        state_layout.setRefreshListener(object : StateLayout.OnViewRefreshListener {
            override fun refreshClick() {
                // Retry from the state layout shows loading and reloads from the first page, like
                // a pull-to-refresh.
                state_layout.showLoadingView()
                compositeDisposable += pageManager.loadData(true)
            }

            override fun loginClick() {}
        })
        // resultEnd only calls notifyDataSetChanged and never passes new items, so the adapter
        // built here must read from this list.
        initView(pageManager.dataList)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear disposes pending loads so their callbacks cannot touch released views, yet keeps
        // the container usable if the view is recreated.
        compositeDisposable.clear()
    }
}

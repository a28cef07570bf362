/*
 * Drives a paged list screen: subclasses supply fetchData for one page and initView to bind the
 * list, while this class connects a SmartRefreshLayout and a StateLayout to a PageManager.
 * Pull-to-refresh, load-more and the StateLayout retry button call loadData, with true for a
 * refresh and false for the next page. The returned subscriptions stay in compositeDisposable
 * until the view is destroyed.
 */
package com.jalvetec.standard.ui.creative.fragment

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.laihuabase.base.BaseFragment
import com.jalvetec.laihuabase.model.Page
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.utils.plusAssign
import com.jalvetec.laihuabase.statelayout.StateLayout
import com.jalvetec.standard.R
import com.jalvetec.standard.utils.PageManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

abstract class BasePageFragment<T>: BaseFragment<BasePresenter>() {

    /**
     * Passed to PageManager alongside fetchData. Subclasses may override it, and it defaults to
     * 10.
     */
    open val page = 10

    internal val compositeDisposable = CompositeDisposable()

    abstract fun fetchData(pageIndex: Int, pageNum: Int): Observable<Page<T>>

    abstract fun initView(data: List<T>)

    open fun onDataUpdate() {}

    /**
     * The manager is lazy, so page is read only on first use in init, after any subclass override
     * is in place. The first callback's flag picks which animation ends: true ends the refresh and
     * false ends the load-more.
     */
    private val pageManager: PageManager<T> by lazy {
        PageManager({ pageIndex, pageNum ->
            fetchData(pageIndex, pageNum)
        },
            page,
            0,
            {
                if (it) {
                    view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.finishRefresh(0)
                } else {
                    view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.finishLoadMore(0)
                }
            },
            { _, hasMore ->
                view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore(hasMore)
                // After a page arrives, load-more is ended with hasMore. Then the empty or content
                // state is chosen before the adapter redraws from the updated list.
                checkData()
                view!!.findViewById<RecyclerView>(R.id.rv).adapter?.notifyDataSetChanged()
                onDataUpdate()
            },
            {
                view!!.findViewById<StateLayout>(R.id.state_layout)?.showNoNetworkView()
            })
    }

    internal fun checkData() {
        if (pageManager.dataList.isEmpty()) {
            view!!.findViewById<StateLayout>(R.id.state_layout).showEmptyView()
        } else {
            view!!.findViewById<StateLayout>(R.id.state_layout).hide()
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
            compositeDisposable += pageManager.loadData(true)
        }
        view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener {
            compositeDisposable += pageManager.loadData(false)
        }
        // The listeners are set first, so the automatic refresh starts the initial load through
        // them.
        view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh()
        view!!.findViewById<StateLayout>(R.id.state_layout).setRefreshListener(object : StateLayout.OnViewRefreshListener {
            override fun refreshClick() {
                view!!.findViewById<StateLayout>(R.id.state_layout).showLoadingView()
                compositeDisposable += pageManager.loadData(true)
            }

            override fun loginClick() {
            }

        })
        // Binds the same list that PageManager fills. Later pages therefore appear after
        // notifyDataSetChanged without rebinding.
        initView(pageManager.dataList)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposes pending loads, whose callbacks dereference view!!, once the view is gone.
        compositeDisposable.clear()
    }
}

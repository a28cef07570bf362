/*
 * Base fragment for a paged list with pull-to-refresh, load-more and a state layout for loading,
 * empty, error and offline views. init wires the bound views, adapter and listeners, then starts
 * the presenter from onCreateLoadPresenter; the presenter calls back through IBaseLoadView to fill
 * the adapter and switch states. Refresh and retry both go to loadData and load-more goes to
 * loadMore. Page visibility changes and destruction are forwarded to the presenter.
 */
package com.jalvetec.laihuabase.base.load

import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.framework.utils.ext.getSafe
import com.jalvetec.kt.module.base.databinding.FragmentRefreshListBinding
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.laihuabase.statelayout.StateLayout
import com.jalvetec.laihuabase.viewbinding.BaseBindFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import java.util.ArrayList

abstract class AbsRefreshFragment<D> : BaseBindFragment<SimpleLoadPresenter<D>, FragmentRefreshListBinding>(), IBaseLoadView<D> {
    /**
     * Reading these lateinit fields before init throws UninitializedPropertyAccessException, so
     * helpers such as getCount and setCanRefresh require init to have run.
     */
    protected lateinit var recyclerView: RecyclerView
    protected lateinit var smartRefreshLayout: SmartRefreshLayout
    protected var stateLayout: StateLayout? = null
    lateinit var rAdapter: AcrobatBindAdapter<D>
        protected set
    /**
     * Holds the total reported by the last page passed to showPage.
     */
    var mTotal: Int = 0
    lateinit var rowLongPressedBackground: View
        protected set

    /**
     * The presenter is assigned first and onCreate is called last, so whatever the presenter does
     * in onCreate finds the adapter and listeners already in place.
     */
    override fun init(savedInstanceState: Bundle?) {
        mPresenter = onCreateLoadPresenter(savedInstanceState)
        recyclerView = layout.recyclerList
        smartRefreshLayout = layout.layoutRefresh
        stateLayout = layout.stateLayout
        rowLongPressedBackground = layout.rowMask

        recyclerView.layoutManager = getLayoutManager()
        recyclerView.setHasFixedSize(true)
        rAdapter = getAdapter()
        initRefreshLayout()
        // An empty event from the adapter switches the state layout to its empty view.
        rAdapter.setEmptyEvent { this.showEmpty() }
        recyclerView.adapter = rAdapter
        recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        simplePresenter.onCreate()
    }

    abstract fun getLayoutManager(): RecyclerView.LayoutManager

    protected abstract fun getAdapter(): AcrobatBindAdapter<D>

    protected abstract fun onCreateLoadPresenter(savedInstanceState: Bundle?): SimpleLoadPresenter<D>

    private fun initRefreshLayout() {
        onInitRefreshLayout()
        onInitStateLayout()
    }

    protected open fun onInitStateLayout() {
        stateLayout?.setBackgroundColor(Color.WHITE)
        // Retry from the state layout calls loadData(false), while pull-to-refresh calls
        // loadData(true).
        stateLayout?.setRefreshListener {
            mPresenter.loadData(false)
        }
        stateLayout?.setGoLookClickListener {
            this.goLook()
        }
    }

    open fun goLook() {

    }

    protected open fun onInitRefreshLayout() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                simplePresenter.loadMore()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                mPresenter.loadData(true)
            }
        })
    }

    override fun showPage(resultData: ResultData<ArrayList<D>>) {
        mTotal = (resultData.total)
        rAdapter.setData(resultData.data)
    }

    fun notifyDataChange() {
        rAdapter?.let { it.notifyDataSetChanged() }
    }

    override fun showLoading() {
        stateLayout?.showLoadingView()
    }

    override fun hideLoading() {
        stateLayout?.hide()
    }

    override fun showEmpty() {
        stateLayout?.showEmptyView()
    }

    override fun showLoadFailed() {
        stateLayout?.showErrorView()
    }

    override fun showNetError() {
        stateLayout?.showNoNetworkView()
    }

    override fun onRefreshFinish() {
        smartRefreshLayout.finishRefresh()
    }

    /**
     * Ends load-more as successful, the same call that finishLoadMore(true) makes.
     */
    override fun noLoadMore() {
        smartRefreshLayout.finishLoadMore(true)
    }

    override fun finishLoadMore(success: Boolean) {
        smartRefreshLayout.finishLoadMore(success)
    }

    override fun handleNeedLogin() {

    }

    /**
     * Visibility changes reach the presenter after the base class has handled them.
     */
    override fun onVisibleToUserChanged(isVisibleToUser: Boolean) {
        super.onVisibleToUserChanged(isVisibleToUser)
        if (isVisibleToUser) {
            simplePresenter.onPageVisibleToUser()
        } else {
            simplePresenter.onPageInvisibleToUser()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter drops its view reference after the base onDestroy.
        simplePresenter.dropView()
    }

    /**
     * Exposes mPresenter as the load presenter type.
     */
    val simplePresenter: SimpleLoadPresenter<D>
        get() = mPresenter

    protected fun getItemPos(view: View): Int {
        val pos = recyclerView.getChildAdapterPosition(view)
        // A view that is detached or pending layout reports a negative position, which is returned
        // as RecyclerView.NO_POSITION so callers receive no row.
        return if (pos < 0) {
            RecyclerView.NO_POSITION
        } else pos
    }

    /**
     * Reads through getSafe and returns a nullable item, so callers must handle null.
     */
    fun getItemData(pos: Int): D? {
        return rAdapter.data.getSafe(pos)
    }

    fun getCount(): Int {
        return rAdapter.data.size
    }

    /**
     * Only toggles pull-to-refresh; load-more stays as configured.
     */
    fun setCanRefresh(canRefresh: Boolean) {
        smartRefreshLayout.setEnableRefresh(canRefresh)
    }


}

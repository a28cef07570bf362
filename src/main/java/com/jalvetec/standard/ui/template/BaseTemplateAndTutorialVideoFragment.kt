/*
 * Provides refresh and load-more hooks for a fragment whose refresh layout is owned by a host. The
 * host registers an OnRefreshLayoutControlListener through bindEventIntoFragment, and the open
 * methods forward to it, doing nothing until one is bound. Subclasses supply the refresh,
 * load-more and scroll reactions.
 */
package com.jalvetec.standard.ui.template

import com.jalvetec.laihuabase.base.BaseFragment
import com.jalvetec.laihuabase.mvp.IBasePresenter

abstract class BaseTemplateAndTutorialVideoFragment<P : IBasePresenter> : BaseFragment<P>() {

    interface OnRefreshLayoutControlListener {
        fun isRefreshing(): Boolean

        fun finishRefresh()

        fun finishLoadMore()
    }

    private var listener: OnRefreshLayoutControlListener? = null

    fun bindEventIntoFragment(listener: OnRefreshLayoutControlListener) {
        this.listener = listener
    }

    /**
     * Reports false while no listener is bound.
     */
    open fun isRefreshing(): Boolean = listener?.isRefreshing() ?: false

    open fun finishRefresh() {
        listener?.finishRefresh()
    }

    open fun finishLoadMore() {
        listener?.finishLoadMore()
    }

    abstract fun onLoadMore()

    abstract fun onRefresh()

    abstract fun onScrollViewChange(foldLayoutHeight: Int, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int)
}

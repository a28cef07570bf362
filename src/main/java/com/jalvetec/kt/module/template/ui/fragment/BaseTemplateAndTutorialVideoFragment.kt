/*
 * Lets template fragments reach an outside refresh control. Subclasses implement the refresh,
 * load-more and scroll reactions, and the open helpers forward status queries and finish or reload
 * calls to whatever listener bindEventIntoFragment stored.
 */
package com.jalvetec.kt.module.template.ui.fragment

import androidx.viewbinding.ViewBinding

import com.jalvetec.laihuabase.mvp.IBasePresenter
import com.jalvetec.laihuabase.viewbinding.BaseBindFragment

/**
 * 模板fragment基类
 */
abstract class BaseTemplateAndTutorialVideoFragment<P : IBasePresenter, VB : ViewBinding> :
    BaseBindFragment<P, VB>() {
    /**
     * 让fragment有内部联动外部的能力
     */
    interface OnRefreshLayoutControlListener {
        fun isRefreshing() : Boolean
        fun finishRefresh()
        fun finishLoadMore()
        fun reLoadBanner()
        fun reLoadRecommendCollect()
    }

    /**
     * Stays null until bindEventIntoFragment runs; until then every forwarding helper does nothing
     * and isRefreshing reports false.
     */
    private var listener: OnRefreshLayoutControlListener? = null
    /**
     * Replaces any earlier listener, so only the last one bound receives calls.
     */
    fun bindEventIntoFragment(listener: OnRefreshLayoutControlListener) {
        this.listener = listener
    }

    abstract fun onRefresh()

    abstract fun onLoadMore()

    abstract fun onScrollViewChange(
        foldLayoutHeight: Int,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    )

    open fun isRefreshing():Boolean{
        return listener?.isRefreshing() ?: false
    }

    open fun finishRefresh(){
        listener?.finishRefresh()
    }

    open fun finishLoadMore(){
        listener?.finishLoadMore()
    }

    open fun reLoadBanner() {
        listener?.reLoadBanner()
    }

    open fun reLoadRecommendCollect() {
        listener?.reLoadRecommendCollect()
    }
}

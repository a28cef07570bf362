/*
 * Adapts the library's SmartRefreshLayout to the Loadmore-spelled calls and to this package's
 * listener interfaces. Each setter wraps a local listener in the library's listener type, and that
 * wrapper calls back with this layout as the local RefreshLayout. Every method returns this, so
 * calls can chain.
 */
package com.jalvetec.laihuabase.widget.refreshlayout

import android.content.Context
import android.util.AttributeSet
import com.jalvetec.laihuabase.widget.refreshlayout.api.RefreshLayout
import com.jalvetec.laihuabase.widget.refreshlayout.listener.OnLoadmoreListener
import com.jalvetec.laihuabase.widget.refreshlayout.listener.OnRefreshListener
import com.jalvetec.laihuabase.widget.refreshlayout.listener.OnRefreshLoadmoreListener

/**
 * The served SmartRefreshLayout (2.x) under the 1.x names its callers use ("Loadmore"), with
 * listeners that receive this layout as the 1.x RefreshLayout.
 */
open class SmartRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    com.scwang.smart.refresh.layout.SmartRefreshLayout(context, attrs), RefreshLayout {

    fun setEnableLoadmore(enabled: Boolean): RefreshLayout {
        setEnableLoadMore(enabled)
        return this
    }

    fun finishLoadmore(): RefreshLayout {
        finishLoadMore()
        return this
    }

    fun setOnRefreshListener(listener: OnRefreshListener?): RefreshLayout {
        // A null listener is handed on as null. Otherwise the lambda keeps l and calls it with
        // this layout on each refresh.
        setOnRefreshListener(listener?.let { l -> com.scwang.smart.refresh.layout.listener.OnRefreshListener { l.onRefresh(this) } })
        return this
    }

    fun setOnLoadmoreListener(listener: OnLoadmoreListener?): RefreshLayout {
        setOnLoadMoreListener(listener?.let { l -> com.scwang.smart.refresh.layout.listener.OnLoadMoreListener { l.onLoadmore(this) } })
        return this
    }

    fun setOnRefreshLoadmoreListener(listener: OnRefreshLoadmoreListener?): RefreshLayout {
        // The casts resolve the calls to this class's local-listener overloads, so one object is
        // wrapped once for refresh and once for load-more; a null reaches both.
        setOnRefreshListener(listener as OnRefreshListener?)
        setOnLoadmoreListener(listener as OnLoadmoreListener?)
        return this
    }
}

/*
 * Default header factory for SmartRefreshLayout. Each call builds a new ClassicsHeader on the
 * given context and ignores the layout argument, so every layout that uses the default gets the
 * classic pull-to-refresh header.
 */
package com.jalvetec.standard.base

import android.content.Context
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator

/**
 * SmartRefresh顶部刷新创建器
 */
internal object JalveTecApplicationRefreshHeaderCreator : DefaultRefreshHeaderCreator {
    override fun createRefreshHeader(context: Context, layout: RefreshLayout): RefreshHeader {
        return ClassicsHeader(context)
    }
}

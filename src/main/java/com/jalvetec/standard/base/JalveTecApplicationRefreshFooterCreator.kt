/*
 * Default footer factory for SmartRefreshLayout. Each call builds a new ClassicsFooter on the
 * given context and ignores the layout argument, so every layout that uses the default gets the
 * classic load-more footer.
 */
package com.jalvetec.standard.base

import android.content.Context
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator

/**
 *  SmartRefresh底部加载创建器
 */
internal object JalveTecApplicationRefreshFooterCreator : DefaultRefreshFooterCreator {
    override fun createRefreshFooter(context: Context, layout: RefreshLayout): RefreshFooter {
        return ClassicsFooter(context)
    }
}

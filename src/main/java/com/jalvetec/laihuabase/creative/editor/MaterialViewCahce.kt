/*
 * Keeps a pool of reusable CreativeElementView instances. getViewFromCache returns the most
 * recently added view whenever the pool has one, and builds a new view only when the pool is
 * empty. viewType is checked only in that empty case.
 */
package com.jalvetec.laihuabase.creative.editor

import android.content.Context
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.widget.CreativeElementView
import com.jalvetec.xlog.JalvetecLogger

class MaterialViewCahce {

    val viewCache: MutableList<CreativeElementView> = mutableListOf()


    fun getViewFromCache(context: Context, viewType: String): CreativeElementView {
        JalvetecLogger.d("getViewFromCache $viewType size ${this.viewCache.size}")
        if (this.viewCache.isEmpty()) {
            //缓存区域内没有可用的, 使用空白基础View进行填充
            return createBaseView(context, viewType)
        } else {
            //缓存区域内有可用的, 使用取出的View
            return this.viewCache.removeAt(this.viewCache.size - 1)
        }
    }

    /**
     * A view already in the pool is not added again, so it cannot be handed out twice.
     */
    fun addCache(view: CreativeElementView) {
        if (!viewCache.contains(view)) {
            viewCache.add(view)
        }
    }

    /**
     * Every listed type gets the same plain CreativeElementView, and any other type throws
     * IllegalArgumentException.
     */
    private fun createBaseView(context: Context, viewType: String): CreativeElementView {
        return when (viewType) {
            ValueOf.ElementsType.lottie,
            ValueOf.ElementsType.image,
            ValueOf.ElementsType.svg,
            ValueOf.ElementsType.video,
            ValueOf.ElementsType.photoFrame,
            ValueOf.ElementsType.GIF,
            ValueOf.ElementsType.MODELLING,
            ValueOf.ElementsType.text -> CreativeElementView(context)
            else -> throw IllegalArgumentException("不支持的类型！")
        }
    }
}

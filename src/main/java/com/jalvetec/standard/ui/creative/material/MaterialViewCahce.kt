/*
 * Pools CreativeElementView objects for reuse: addCache stores each view once, and
 * getViewFromCache reuses the latest stored view, creating one only when the pool is empty.
 */
package com.jalvetec.standard.ui.creative.material

import android.content.Context
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.widget.CreativeElementView

class MaterialViewCahce {
    val viewCache: MutableList<CreativeElementView> = mutableListOf()

    fun getViewFromCache(context: Context, viewType: String): CreativeElementView =
        if (viewCache.isEmpty()) {
            createBaseView(context, viewType)
        } else {
            // Removing the last element makes reuse last-in-first-out, and viewType is ignored on
            // this path.
            viewCache.removeAt(viewCache.size - 1)
        }

    fun addCache(viewType: String, view: CreativeElementView) {
        // Because contains compares with equals, a view already in the pool is not stored again.
        if (!viewCache.contains(view)) {
            viewCache.add(view)
        }
    }

    private fun createBaseView(context: Context, viewType: String): CreativeElementView {
        // Any viewType not listed here makes require throw IllegalArgumentException, and every
        // listed type gets the same plain view.
        require(
            viewType == ValueOf.ElementsType.lottie || viewType == ValueOf.ElementsType.image || viewType == ValueOf.ElementsType.svg
                    || viewType == ValueOf.ElementsType.video || viewType == ValueOf.ElementsType.photoFrame
                    || viewType == ValueOf.ElementsType.GIF || viewType == ValueOf.ElementsType.MODELLING
                    || viewType == ValueOf.ElementsType.text
        ) {
            "不支持的类型！"
        }
        return CreativeElementView(context)
    }
}

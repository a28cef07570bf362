/*
 * Paints a light grey background under the rows of a RecyclerView, drawn in onDraw so it lies
 * beneath the children. The first content row gets a rounded rectangle reaching firstMarginTop
 * above it. Each later row gets a plain rectangle stretched by itemSPace above and below to fill
 * the gaps between rows.
 */
package com.jalvetec.kt.module.discovery.ui.decoration

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.utils.ext.getDp

class HotPlayWayBgDecoration(val itemSPace: Int): RecyclerView.ItemDecoration(){
    private val bgRoundSize by lazy { getDp(12f) }
    private val firstMarginTop by lazy { getDp(14f) }
    private val paint by lazy {
        Paint().apply {
            color = Color.parseColor("#f6f6f6")
        }
    }

    /**
     * Read on every onDraw, so a change shows on the next redraw; when true, position 0 stays
     * unpainted.
     */
    var hasBanner = false

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        parent.children.forEach { child ->
            if (hasBanner) {
                // These are adapter positions, so the rounded top follows the data, not whichever
                // child is on screen first.
                when(parent.getChildAdapterPosition(child)){
                    0->{
                        // the banner item gets no background
                    }
                    1 ->{
                        drawTopRoundRect(c, child)
                    } else ->{
                        drawFullRect(c, child)
                    }
                }
            } else {
                when(parent.getChildAdapterPosition(child)){
                    0->{
                        drawTopRoundRect(c, child)
                    } else ->{
                        drawFullRect(c, child)
                    }
                }
            }
        }
    }

    private fun drawFullRect(
        c: Canvas,
        view: View
    ) {
        c.drawRect(
            view.left.toFloat(),
            view.top.toFloat() - itemSPace,
            view.right.toFloat(),
            view.bottom.toFloat() + itemSPace,
            paint
        )
    }

    private fun drawTopRoundRect(
        c: Canvas,
        view: View
    ) {
        c.drawRoundRect(
            view.left.toFloat(),
            view.top - firstMarginTop,
            view.right.toFloat(),
            view.bottom.toFloat(),
            bgRoundSize, bgRoundSize, paint
        )
    }
}

package com.jalvetec.framework.utils.itemadapter.dsl

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Collects a RecyclerView's layout manager, item decorations and item animator; the builders in
 * ItemRVExt.kt apply them to the list.
 */
open class ItemStyleBuilder(val context: Context) {

    var _itemStyle: RecyclerView.LayoutManager? = null
    var _itemAnimator: RecyclerView.ItemAnimator? = DefaultItemAnimator()
    var _itemDecorations: Array<out RecyclerView.ItemDecoration>? = null

    /** The layout manager (the same as setItemStyle). */
    var itemStyle: RecyclerView.LayoutManager?
        @JvmName("itemStyleValue") get() = _itemStyle
        @JvmName("itemStyleValue") set(value) {
            _itemStyle = value
        }

    /** The decorations (the same as setItemDecoration). */
    var itemDecoration: Array<out RecyclerView.ItemDecoration>?
        @JvmName("itemDecorationValue") get() = _itemDecorations
        @JvmName("itemDecorationValue") set(value) {
            _itemDecorations = value
        }

    /** Whether items animate on change (the same as setItemAnimator). */
    var itemAnimator: Boolean
        @JvmName("itemAnimatorValue") get() = _itemAnimator != null
        @JvmName("itemAnimatorValue") set(value) {
            setItemAnimator(value)
        }

    fun setItemStyle(style: RecyclerView.LayoutManager) {
        _itemStyle = style
    }

    @JvmName("applyItemStyle")
    fun RecyclerView.LayoutManager.setItemStyle() {
        _itemStyle = this
    }

    fun setItemDecoration(vararg decorations: RecyclerView.ItemDecoration) {
        _itemDecorations = decorations
    }

    /** false: no decorations at all. */
    fun setItemDecoration(enable: Boolean) {
        if (!enable) _itemDecorations = null
    }

    /** Adds this decoration to those set so far. */
    @JvmName("addItemDecoration")
    fun RecyclerView.ItemDecoration.setItemDecoration() {
        _itemDecorations = arrayOf<RecyclerView.ItemDecoration>(*(_itemDecorations ?: emptyArray()), this)
    }

    fun setItemAnimator(enable: Boolean) {
        _itemAnimator = if (enable) DefaultItemAnimator() else null
    }

    fun setItemAnimator(animator: RecyclerView.ItemAnimator?) {
        _itemAnimator = animator
    }

    fun horizontalStyle(): LinearLayoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

    fun verticalStyle(): LinearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

    /** A vertical grid; [spanSize] gives the columns that the item at a position takes. */
    fun gridStyle(spanCount: Int, spanSize: ((Int) -> Int)? = null): GridLayoutManager =
        GridLayoutManager(context, spanCount).apply {
            if (spanSize != null) {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int = spanSize(position)
                }
            }
        }

    fun staggeredGridStyle(spanCount: Int): StaggeredGridLayoutManager =
        StaggeredGridLayoutManager(spanCount, RecyclerView.VERTICAL)

    /** A decoration that sets each item's offsets: (position, outRect, view, parent, state). */
    fun itemDecoration(offsets: (Int, Rect, View, RecyclerView, RecyclerView.State) -> Unit): RecyclerView.ItemDecoration =
        object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                offsets(parent.getChildAdapterPosition(view), outRect, view, parent, state)
            }
        }

    /** A decoration that sets each item's offsets: (position, item count, outRect). */
    fun itemDecoration(offsets: (Int, Int, Rect) -> Unit): RecyclerView.ItemDecoration =
        itemDecoration { position, outRect, _, _, state -> offsets(position, state.itemCount, outRect) }

    /** The same margins around every item. */
    fun marginDecoration(left: Int, top: Int, right: Int, bottom: Int): RecyclerView.ItemDecoration =
        itemDecoration { _, outRect, _, _, _ -> outRect.set(left, top, right, bottom) }
}

/*
 * Base for one view type: it holds optional click, double-tap and long-press handlers plus the
 * binding class. It pairs untyped _inner entry points that take ViewBinding with typed methods
 * that take VB, and subclasses forward the first to the second.
 */
package com.jalvetec.framework.ui.adapter.acroadapter.viewbinding

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

abstract class AcrobatBindItem<D, VB : ViewBinding>(
    var click: ((d: D, pos: Int) -> Unit)? = null,
    var doubleTap: ((d: D, pos: Int) -> Unit)? = null,
    var longPress: ((d: D, pos: Int) -> Unit)? = null
) {

    /**
     * Set by AcrobatBindMgr from the reified VB at registration; null before that.
     */
    var bindingClass: Class<out ViewBinding>? = null



    /**
     * 是否监听点击事件
     * @return Boolean
     */
    fun hasEvent() = click != null || doubleTap != null || longPress != null

    abstract fun _innerOnViewCreate(
        parent: ViewGroup,
        binding: ViewBinding,
        viewHolder: AcrobatBindAdapter.AcrobatBindViewHolder<D>
    )

    abstract fun _innerShowItem(
        binding: ViewBinding,
        d: D,
        pos: Int
    )

    abstract fun _innerShowItem(
        binding: ViewBinding,
        d: D,
        pos: Int,
        payloads: List<Any>
    )

    open fun onViewCreate(
        parent: ViewGroup,
        binding: VB,
        viewHolder: AcrobatBindAdapter.AcrobatBindViewHolder<D>
    ) {
    }

    /**
     * True by default, so among several items a subclass that keeps this matches every position
     * and hides the items after it.
     */
    open fun isMeetData(d: D, pos: Int) = true

    abstract fun showItem(
        d: D,
        pos: Int,
        binding: VB
    )

    open fun showItem(
        d: D,
        pos: Int,
        binding: VB,
        payloads: List<Any>
    ) {

    }

}

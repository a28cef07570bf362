/*
 * Turns a LinearLayout's children into a single-choice group based on each child's selected flag,
 * with an optional veto and a listener that reports whether a choice came from a tap. Taps and
 * select() both go through trySelectChildView, the only place that fires the listener.
 * bindViewPager links the group to a ViewPager in both directions, so a tap changes the page and a
 * page change updates the selection.
 */
package com.jalvetec.laihuabase.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.viewpager.widget.ViewPager

import com.jalvetec.framework.utils.ext.setVisible

class RadioLinearLayout : LinearLayout {

    /**
     * Called with the child's position before it is selected; returning true blocks both the
     * selection and the listener call.
     */
    var intercept: ((position: Int) -> Boolean)? = null

    var onItemSelectListener: ((v: View, position: Int, fromUser: Boolean) -> Unit)? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(
        context,
        attributeSet
    )

    constructor(
        context: Context,
        attributeSet: AttributeSet,
        defStyle: Int
    ) : super(context, attributeSet, defStyle)

    /**
     * Deselects every child except the tapped one, then tries to select that one with fromUser
     * true; an already selected child stays selected and fires no listener.
     */
    private val childOnClickListener = OnClickListener {
        val count = childCount
        for (index in 0 until count) {
            val child = getChildAt(index)
            if (child == it) {
                trySelectChildView(child, true)
            } else {
                child.isSelected = false
            }
        }
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(child, index, params)
        // Attaching the listener here makes each child added through this method part of the
        // group.
        child?.setOnClickListener(childOnClickListener)
    }

    /**
     * Returns true only when the child was unselected and not vetoed.
     */
    private fun trySelectChildView(child: View, fromUser: Boolean): Boolean {
        val isInterceptor: Boolean
        return if (!child.isSelected) {
            val position = indexOfChild(child)
            isInterceptor = intercept?.invoke(position) == true
            if (!isInterceptor) {
                child.isSelected = true
                onItemSelectListener?.invoke(child, position, fromUser)
            }
            !isInterceptor
        } else {
            false
        }
    }

    fun getCurrentSelectIndex(): Int {
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            if (child.isSelected) {
                return index
            }
        }
        return -1
    }

    /**
     * Other children are cleared only after a successful selection, so a vetoed or already
     * selected index leaves the other children's selection as it was.
     */
    fun select(index: Int): Boolean {
        val child = getChildAt(index)
        return if (trySelectChildView(child, false)) {
            for (i in 0 until childCount) {
                if (i != index) {
                    getChildAt(i).isSelected = false
                }
            }
            true
        } else {
            false
        }
    }

    fun bindViewPager(viewPager: ViewPager) {
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // While syncing to the new page, the listener is nulled so select() does not set
                // currentItem again; the saved listener is put back afterwards.
                val temp = onItemSelectListener
                onItemSelectListener = null         //解除循环调用
                select(position)
                onItemSelectListener = temp         //绑定调用
            }

        })
        // Replaces any listener set before, so a tap on a child moves the pager to that page.
        onItemSelectListener = { _, position, _ ->
            viewPager.currentItem = position
        }
    }

    fun hideTab(index: Int) {
        getChildAt(index).setVisible(false)
    }
}

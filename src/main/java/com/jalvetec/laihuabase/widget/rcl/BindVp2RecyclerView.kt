/*
 * Keeps a tab-strip RecyclerView in step with a ViewPager2 in both directions. bindViewPager2
 * registers a page callback that scrolls the list and reports page changes, and changeTo moves the
 * pager when a tab is picked. Both paths share currentSelectTabIndex as the one record of the
 * selected position. Before bindViewPager2 is called, changeTo only updates the index and the
 * listener.
 */
package com.jalvetec.laihuabase.widget.rcl

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * [RecyclerView]绑定[ViewPager2]
 * 当[ViewPager2]的条目发生改变时,[BindVp2RecyclerView]也会自动滚动到对应的位置
 * 只是做一层简单的处理,没有处理选中的样式
 *
 */
open class BindVp2RecyclerView : RecyclerView {
    private var bindViewPager2: ViewPager2? = null
    protected var tabSelectListener: TabSelectListener? = null
    val attributeSet: AttributeSet?

    /**
     * 获取当前选择的索引位置
     */
    var currentSelectTabIndex: Int = 0

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    constructor(context: Context, attributeSet: AttributeSet?, style: Int) : super(
        context,
        attributeSet,
        style
    ) {
        this.attributeSet = attributeSet
    }

    fun bindViewPager2(
        viewPager2: ViewPager2,
        pageSelectListener: TabSelectListener?
    ) {
        this.tabSelectListener = pageSelectListener
        this.bindViewPager2 = viewPager2

        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The index starts at 0, so the pager's first selection of page 0 reports nothing.
                // A real change reports (old, new): going from 0 to 3 calls onTabSelect(0, 3).
                if (currentSelectTabIndex != position) {
                    val lastPosition = currentSelectTabIndex
                    currentSelectTabIndex = position
                    scrollToPosition(position)
                    pageSelectListener?.onTabSelect(lastPosition, position)
                }
            }
        })
    }

    fun changeTo(position: Int) {
        currentSelectTabIndex.let {
            if (it != position) {
                this.currentSelectTabIndex = position
                tabSelectListener?.onTabSelect(it, currentSelectTabIndex)
                bindViewPager2?.run {
                    // changeTo has already stored the new index, so the onPageSelected that this
                    // smooth scroll triggers finds no change and the listener is not told twice.
                    if (currentItem != position) {
                        setCurrentItem(position, true)
                    }
                }
            }
        }
    }

    interface TabSelectListener {
        fun onTabSelect(lastPosition: Int, position: Int)
    }


}

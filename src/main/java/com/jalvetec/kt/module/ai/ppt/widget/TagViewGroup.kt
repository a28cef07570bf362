/*
 * Lays children out in left-to-right rows that wrap when the next child would pass the available
 * width, and stops after showMaxLine rows. onMeasure measures every child, stores a Rect for each
 * placed child in layoutRect and reports the last shown view through onLayoutLastView. onLayout
 * then only copies those stored rects, so it depends on a measure pass having run first. The
 * spacing values come from initParam and stay zero until it is called.
 */
package com.jalvetec.kt.module.ai.ppt.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import kotlin.math.max

class TagViewGroup : ViewGroup {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Rebuilt from scratch in each onMeasure, so it holds only the children placed by the latest
     * measure pass.
     */
    private val layoutRect = mutableMapOf<View, Rect>()
    private var leftItemMarginLeft: Int = 0
    private var rightItemMarginRight: Int = 0
    private var itemHorizontalSpace: Int = 0
    private var topRowMarginTop: Int = 0
    private var itemMarginTop: Int = 0
    private var lastItemMarginBottom: Int = 0
    /**
     * Number of rows to show; the default never limits, and 1 keeps only the first row.
     */
    var showMaxLine = Int.MAX_VALUE
    /**
     * Called from onMeasure, so it can fire on every measure pass. When beyonMaxLine is true it
     * receives the index of the first child that was cut off and the child before it; otherwise it
     * receives the index of the final child and that child.
     */
    var onLayoutLastView: ((lastViewIndex: Int, beyonMaxLine: Boolean, lastView: View) -> Unit)? =
        null

    fun initParam(
        leftItemMarginLeft: Int,
        rightItemMarginRight: Int,
        itemHorizontalSpace: Int,
        topRowMarginTop: Int,
        itemMarginTop: Int,
        lastItemMarginBottom: Int
    ) {
        this.leftItemMarginLeft = leftItemMarginLeft
        this.rightItemMarginRight = rightItemMarginRight
        this.itemHorizontalSpace = itemHorizontalSpace
        this.topRowMarginTop = topRowMarginTop
        this.itemMarginTop = itemMarginTop
        this.lastItemMarginBottom = lastItemMarginBottom
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        var left = leftItemMarginLeft
        var top = topRowMarginTop
        var right: Int
        var lineHeight = 0
        var realWidth = 0
        var realMaxBottom = 0
        layoutRect.clear()
        val childCount = childCount
        var rowCount = 0
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            val childWidth = child.measuredWidth
            val childHeight = child.measuredHeight
            // The left check always puts the first child of a row on that row, even if it is wider
            // than widthSize. Example: width 300, start margin 10, spacing 8, children 100 wide:
            // the first sits at 10 and leaves left at 118; the second fits (8+118+100=226) and
            // leaves 226; the third gives 334 > 300 and wraps.
            if (left != leftItemMarginLeft && itemHorizontalSpace + left + childWidth > widthSize) {
                // 换行
                realWidth = max(realWidth, left)
                top += lineHeight + itemMarginTop
                left = leftItemMarginLeft
                rowCount++
                if (rowCount >= showMaxLine) {
                    val lastView = getChildAt(index - 1)
                    onLayoutLastView?.invoke(index, true, lastView)
                    break
                }
                lineHeight = 0
            }
            val childRect = Rect(left, top, left + childWidth, top + childHeight)
            layoutRect[child] = childRect
            realMaxBottom = max(realMaxBottom, childRect.bottom)
            left += childWidth
            right = left + itemHorizontalSpace
            lineHeight = max(lineHeight, childHeight)
            left = right
            if (index == childCount - 1) {
                onLayoutLastView?.invoke(index, false, child)
            }
        }
        // left still includes the spacing added after the last child of the final row, so that gap
        // is part of the content width.
        realWidth = max(realWidth, left)
        realMaxBottom += lastItemMarginBottom

        // Only an EXACTLY spec overrides the content size; any other mode reports the measured
        // content width and height unchanged.
        val realReferWidth: Int = if (widthMode == MeasureSpec.EXACTLY) {
            widthSize
        } else {
            realWidth
        }
        val realReferHeight: Int = if (heightMode == MeasureSpec.EXACTLY) {
            heightSize
        } else {
            realMaxBottom
        }

        setMeasuredDimension(realReferWidth, realReferHeight)
    }


    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val childCount = childCount
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            // Children without a measured rect, those beyond showMaxLine, are laid out empty.
            val rect = layoutRect[child]
            if (rect == null) {
                child.layout(0, 0, 0, 0)
                continue
            }
            child.layout(rect.left, rect.top, rect.right, rect.bottom)
        }
    }

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
        return MarginLayoutParams(context, attrs)
    }
}

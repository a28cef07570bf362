package com.jalvetec.design.puzzle.view.straight

import android.graphics.RectF
import com.jalvetec.design.puzzle.view.Area

/**
 * A rectangle between four lines; a side with no line lies on the layout's outer bounds.
 */
class StraightArea : Area {
    var lineLeft: StraightLine? = null
    var lineTop: StraightLine? = null
    var lineRight: StraightLine? = null
    var lineBottom: StraightLine? = null

    /** the layout's outer bounds and padding, set by the layout */
    internal val outer = RectF()
    internal var padding = 0f

    /** paddings of this area alone (setArePadding), else the layout's padding */
    internal var paddingLeft: Float? = null
    internal var paddingTop: Float? = null
    internal var paddingRight: Float? = null
    internal var paddingBottom: Float? = null

    /** a corner radian of this area alone, else the layout's */
    internal var areaRadian: Float? = null

    override fun getRadian() = areaRadian

    /** The bounds between the lines, without paddings. */
    fun rawRect() = RectF(
        lineLeft?.startPoint()?.x ?: outer.left,
        lineTop?.startPoint()?.y ?: outer.top,
        lineRight?.startPoint()?.x ?: outer.right,
        lineBottom?.startPoint()?.y ?: outer.bottom
    )

    override fun getAreaRect(): RectF = rawRect().apply {
        left += paddingLeft ?: padding
        top += paddingTop ?: padding
        right -= paddingRight ?: padding
        bottom -= paddingBottom ?: padding
    }

    internal fun copy() = StraightArea().also {
        it.lineLeft = lineLeft
        it.lineTop = lineTop
        it.lineRight = lineRight
        it.lineBottom = lineBottom
        it.outer.set(outer)
        it.padding = padding
    }
}

/*
 * Scales and fades the children of a horizontally scrolling RecyclerView by their distance from
 * its horizontal center, and reports which adapter position ends up nearest that center. On each
 * horizontal scroll step, onScrolled recomputes scale, alpha and a selection border for every
 * attached child. Once scrolling goes idle, onScrollStateChanged finds the closest child and fires
 * the callback. The last reported position is kept in currentCenterPosition, so the callback runs
 * only when the center item changes.
 */
package com.jalvetec.hw.badge.widget

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.hw.badge.R
import kotlin.math.abs

/**
 * 中心滚动监听器
 * 用于监听RecyclerView滚动时，计算中心元素并设置缩放效果
 */
class CenterScrollListener(
    private val onCenterItemChanged: (Int) -> Unit
) : RecyclerView.OnScrollListener() {

    /**
     * Last position passed to onCenterItemChanged; it starts at NO_POSITION, so the first idle
     * scroll that finds a valid child always reports it.
     */
    private var currentCenterPosition = RecyclerView.NO_POSITION

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Events with no horizontal movement leave the children untouched.
        if (dx != 0) {
            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
            val center = recyclerView.width / 2f

            for (i in 0 until recyclerView.childCount) {
                val view = recyclerView.getChildAt(i)
                val pos = recyclerView.getChildAdapterPosition(view)
                if (pos == RecyclerView.NO_POSITION) continue

                // Distance runs from the child's midpoint to the list's midpoint in parent
                // coordinates; a child spanning 400..600 in a 1080-wide list is 40 px off center.
                val childCenter = (view.left + view.right) / 2f
                val distance = abs(childCenter - center)

                val scale = calculateScale(distance, center)
                val alpha = calculateAlpha(distance, center)

                // 只有变化超过阈值才更新，减少重绘
                if (abs(view.scaleX - scale) > 0.02f) {
                    view.scaleX = scale
                    view.scaleY = scale
                }
                if (abs(view.alpha - alpha) > 0.02f) {
                    view.alpha = alpha
                }

                // 显示/隐藏选中边框
                val border = view.findViewById<android.view.View>(R.id.v_selection_border)
                // Scale drops to 0.75 only at 300 px or more from center, so the border shows on
                // every child closer than that, which can be more than one child.
                val isSelected = scale > 0.75f
                if (border != null && border.visibility != if (isSelected) android.view.View.VISIBLE else android.view.View.GONE) {
                    border.visibility = if (isSelected) android.view.View.VISIBLE else android.view.View.GONE
                }
            }
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // 滚动停止后，更新中心位置
            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
            val center = recyclerView.width / 2f

            var minDistance = Float.MAX_VALUE
            var centerPos = RecyclerView.NO_POSITION

            for (i in 0 until recyclerView.childCount) {
                val view = recyclerView.getChildAt(i)
                val pos = recyclerView.getChildAdapterPosition(view)
                if (pos == RecyclerView.NO_POSITION) continue

                val childCenter = (view.left + view.right) / 2f
                val distance = abs(childCenter - center)

                // Strict less-than keeps the first of two equally distant children in layout
                // order.
                if (distance < minDistance) {
                    minDistance = distance
                    centerPos = pos
                }
            }

            if (centerPos != RecyclerView.NO_POSITION && centerPos != currentCenterPosition) {
                currentCenterPosition = centerPos
                onCenterItemChanged(centerPos)
            }
        }
    }

    private fun calculateScale(distance: Float, center: Float): Float {
        val max = 300f
        // Linear falloff over 300 px: at 150 px the ratio is 0.5, giving scale 0.875, and anything
        // 300 px or farther is clamped to 0.75.
        val ratio = (distance / max).coerceIn(0f, 1f)
        return (1f - ratio) * 0.25f + 0.75f // 中心1.0 → 边缘0.75
    }

    private fun calculateAlpha(distance: Float, center: Float): Float {
        val max = 300f
        // Same 300 px ramp as calculateScale; at 150 px alpha is 0.925.
        val ratio = (distance / max).coerceIn(0f, 1f)
        return (1f - ratio) * 0.15f + 0.85f // 中心1.0 → 边缘0.85
    }
}

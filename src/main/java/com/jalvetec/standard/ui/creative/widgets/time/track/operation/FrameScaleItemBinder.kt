/*
 * Draws one frame-scale row as a label and a box shaped to the pair's ratio, marks both as
 * selected when the row matches mFrameSelectedPosition, and sends taps to FrameScaleClickListener.
 */
package com.jalvetec.standard.ui.creative.widgets.time.track.operation

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalvetec.standard.R

class FrameScaleItemBinder(val item: FrameScaleItemConfig) : Function3<Pair<Int, Int>, Int, View, Unit> {

    override fun invoke(t: Pair<Int, Int>, position: Int, itemView: View) {
        // Row 0 always shows a fixed label instead of its ratio, whatever its pair holds.
        itemView.findViewById<TextView>(R.id.tv).text = if (position == 0) "原始" else "${t.first}:${t.second}"
        // The shorter side gets minLength, the longer one follows the ratio
        val width: Int
        val height: Int
        if (t.first <= t.second) {
            width = item.adapter.layout.minLength
            // For (9, 16) with minLength 60, width is 60 and height is 16f / 9 * 60 = 106.67,
            // truncated to 106.
            height = (t.second.toFloat() / t.first * item.adapter.layout.minLength).toInt()
        } else {
            height = item.adapter.layout.minLength
            width = (t.first.toFloat() / t.second * item.adapter.layout.minLength).toInt()
        }
        itemView.findViewById<ImageView>(R.id.iv).layoutParams.apply {
            this.width = width
            this.height = height
        }
        itemView.findViewById<TextView>(R.id.tv).isSelected = position == item.adapter.layout.mFrameSelectedPosition
        itemView.findViewById<ImageView>(R.id.iv).isSelected = position == item.adapter.layout.mFrameSelectedPosition

        itemView.setOnClickListener(FrameScaleClickListener(this, position, t))
    }
}

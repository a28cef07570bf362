/*
 * Wires the touch gestures of a material grid cell when its view holder is created: a tap calls
 * doOnClick, a double tap calls onDoubleTap, and a long press shows a popup of the cell's row.
 * State is shared with the fragment through itemDsl.outer.outer. The long-press callback sets
 * isLongPress, stores popupWindows and shows rowLongPressedBackground, and the touch callback
 * undoes all three on UP or CANCEL. Each callback reads the adapter position at event time and
 * acts only if it lies in 0 until count.
 */
package com.jalvetec.standard.ui.creative.fragment

import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.jalvetec.business.data.TemplateData
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.function.event
import com.jalvetec.framework.utils.function.round
import com.jalvetec.standard.ui.common.setVisible

internal class MaterialListFragmentItemGestureBinder(private val itemDsl: GetAdapter11) :
        (ViewGroup, View, AcrobatAdapter.AcroViewHolder<TemplateData>) -> Unit {
    override fun invoke(parent: ViewGroup, view: View, viewHolder: AcrobatAdapter.AcroViewHolder<TemplateData>) {
        itemDsl.outer.outer.resetRatio(view)
        view.round(8f)
        view.event({
            val position = viewHolder.adapterPosition
            if (position >= 0 && position < itemDsl.outer.outer.count) {
                val clickPosition = viewHolder.adapterPosition
                itemDsl.outer.outer.doOnClick(itemDsl.outer.outer.getItemData(clickPosition), clickPosition)
            }
        }, {
            val position = viewHolder.adapterPosition
            if (position >= 0 && position < itemDsl.outer.outer.count) {
                val data = itemDsl.outer.outer.getItemData(position)
                itemDsl.outer.outer.onDoubleTap(data, position)
            }
        }, {
            val adapterPosition = viewHolder.adapterPosition
            val size = (itemDsl.outer.outer.count)
            if (adapterPosition >= 0 && adapterPosition < size) {
                itemDsl.outer.outer.isLongPress = true
                val position = viewHolder.adapterPosition
                // The grid is taken as three columns wide, and the column picks start and end so
                // they span the whole row, clamped to the list. For position 7 in 8 items, column
                // 1 gives start 6 and end min(7, 8) = 7.
                val column = position % 3
                var start = 0
                var end = 0
                when (column) {
                    0 -> {
                        start = Math.max(0, position)
                        end = Math.min(size - 1, position + 2)
                    }

                    1 -> {
                        start = Math.max(0, position - 1)
                        end = Math.min(size - 1, position + 1)
                    }

                    2 -> {
                        start = Math.max(0, position - 2)
                        end = Math.min(size - 1, position)
                    }
                }
                val datas = ArrayList<TemplateData>()
                for (i in start..end) {
                    val d = itemDsl.outer.outer.getItemData(i)
                    // Cells with a null or empty url are left out, so the popup can receive fewer
                    // than three items.
                    if (!d.url.isNullOrEmpty()) {
                        datas.add(d)
                    }
                }
                // Stored on the fragment so the touch callback below can dismiss it and clear it.
                itemDsl.outer.outer.popupWindows = ElementPopupWindows(datas, itemDsl.outer.outer.mTypeId, 3, view.context)
                val location = IntArray(2)
                view.getLocationInWindow(location)
                // Show the popup below the row when it is near the top, otherwise above it
                val yTop = (if (location[1] < view.height) location[1] + view.height else location[1] - view.height - dip2px(20f))
                itemDsl.outer.outer.popupWindows?.showAtLocation(view, Gravity.TOP, 0, yTop)
                itemDsl.outer.outer.rowLongPressedBackground.setVisible(true)
                // The highlight is resized and moved to this row only when its params are
                // FrameLayout ones; otherwise it shows with its previous size and position.
                if (itemDsl.outer.outer.rowLongPressedBackground.layoutParams is FrameLayout.LayoutParams) {
                    val layoutParams = itemDsl.outer.outer.rowLongPressedBackground.layoutParams as FrameLayout.LayoutParams
                    layoutParams.height = view.height
                    layoutParams.topMargin = view.top
                }
            }
        }, { event ->
            if (event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_UP) {
                // The flag keeps an ordinary tap's UP from touching the popup. Resetting all four
                // values lets the next long press start from an empty state.
                if (itemDsl.outer.outer.isLongPress) {
                    itemDsl.outer.outer.popupWindows?.dismiss()
                    itemDsl.outer.outer.popupWindows = null
                    itemDsl.outer.outer.isLongPress = false
                    itemDsl.outer.outer.rowLongPressedBackground.setVisible(false)
                }
            }
        })
    }


}

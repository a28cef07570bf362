/*
 * Drives a single-choice colour palette shown in a RecyclerView, laid out vertically or
 * horizontally through the two companion builders. init installs a linear layout manager and an
 * adapter that insets the selected swatch. A tap and the curColor setter both move curPos and
 * redraw every item, but only a tap calls colorPick with the colour and its index. setVisible
 * brings the selection into view before the list is shown.
 */
package com.jalvetec.standard.ui.creative.util

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.function.getSafe
import com.jalvetec.framework.utils.function.indexOfSafe
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible

class ColorPickerHelper private constructor(private val recyclerView: RecyclerView,
                                            orientation: Int,
                                            colorPick: (Int, Int) -> Unit = { _, _ -> }) {

    companion object {
        fun buildVertical(recyclerView: RecyclerView, colorPick: (Int, Int) -> Unit = { _, _ -> }) =
            ColorPickerHelper(recyclerView, RecyclerView.VERTICAL, colorPick)

        fun buildHorizontal(recyclerView: RecyclerView, colorPick: (Int, Int) -> Unit = { _, _ -> }) =
            ColorPickerHelper(recyclerView, RecyclerView.HORIZONTAL, colorPick)
    }

    // Reading returns the colour at curPos. Setting looks the value up in data, scrolls to that
    // index and redraws, without calling colorPick.
    var curColor: Int
        get() = data.getSafe(curPos)
        set(value) {
            curPos = data.indexOfSafe(value)
            recyclerView.scrollToPosition(curPos)
            recyclerView.adapter?.notifyDataSetChanged()
        }

    // Index into data of the highlighted swatch; it starts at the first palette entry.
    private var curPos = 0

    // Palette colours shown by the picker
    internal val data = arrayListOf(
        -16777216, -8355712, -4144960, -856345, -1, -14895,
        -1343845, -2072955, -5160297, -4101401, -5748501, -10217542,
        -15781232, -13738817, -12874545, -8867111, -6829366,
        -16162291, -11494604, -5254587, -3154921, -858287,
        -540137, -943334, -1157879, -2615800, -6027264
    )

    init {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, orientation, false)
        recyclerView.setHasFixedSize(true)
        recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        // With clipping off, items can draw into the list's padding at both ends.
        recyclerView.clipToPadding = false
        recyclerView.clipChildren = false
        recyclerView.adapter = AcrobatAdapter<Int> {
            itemDSL {
                resId(R.layout.item_color_pick)
                showItem { model, position, view ->
                    val pms = if (position == curPos) ViewUtils.dip2px(3f) else 0
                    // The selected swatch gets a 3dp inset on every side and all others get 0, so
                    // a recycled view never keeps an old inset.
                    view.setPadding(pms, pms, pms, pms)
                    view.findViewById<ImageView>(R.id.img_item_color_pick).setImageDrawable(ColorDrawable(model))
                }
                onClick { model, position ->
                    if (position >= 0) {
                        // A negative position is ignored; otherwise the selection moves and
                        // colorPick gets the colour and its index.
                        curPos = position
                        colorPick(data.getSafe(position), position)
                        // The whole list is redrawn because both the old and the new selected
                        // items must change their padding.
                        recyclerView.adapter?.notifyDataSetChanged()
                    }
                }
            }
        }.setData(data)

    }

    /** Shows or hides the picker, scrolling the selected colour into view when shown. */
    fun setVisible(visible: Boolean) {
        if (visible) {
            // The cast relies on the LinearLayoutManager set in init still being installed.
            val manager = recyclerView.layoutManager as LinearLayoutManager
            val firstVisible = manager.findFirstVisibleItemPosition()
            val lastVisible = manager.findLastVisibleItemPosition()
            // It scrolls only when the selection is off screen: with items 0 to 8 visible, curPos
            // 20 scrolls but curPos 5 does not.
            if (curPos < firstVisible || curPos > lastVisible) {
                recyclerView.scrollToPosition(curPos)
            }
        }
        // This calls the imported setVisible extension on the RecyclerView, not this method.
        recyclerView.setVisible(visible)
    }
}

/*
 * Drives a RecyclerView swatch picker over a fixed list of ARGB colour ints, keeping the selected
 * index in curPos. The init block binds the list through itemBindingBuilder and gives the selected
 * cell 3dp of padding. A tap updates curPos, passes the colour and position to the colorPick
 * callback, and redraws every cell. setCurColor and getCurColor convert between a colour value and
 * curPos. setVisible scrolls the selection into view before it shows the list, and instances come
 * only from the companion builders.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.text.util

import android.graphics.drawable.ColorDrawable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.ext.getSafe
import com.jalvetec.framework.utils.ext.indexOfSafe
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.itemadapter.itemBindingBuilder
import com.jalvetec.kt.module.creative.editor.databinding.ItemColorPickBinding

class ColorPickerHelper private constructor(
    private val recyclerView: RecyclerView,
    orientation: Int,
    colorPick: (color: Int, pos: Int) -> Unit = { color, pos -> }
) {
    // Index into data of the selected swatch; it starts at 0, so the first colour is highlighted
    // until a tap or a setCurColor call.
    private var curPos = 0
    internal val data = arrayListOf(
        -0x1000000,
        -0x7F7F80,
        -0x3F3F40,
        -0xD1119,
        -0x1,
        -0x3A2F,
        -0x148165,
        -0x1FA17B,
        -0x4EBD69,
        -0x3E9519,
        -0x57B715,
        -0x9BE846,
        -0xF0CD70,
        -0xD1A341,
        -0xC47331,
        -0x874D27,
        -0x683536,
        -0xF69DF3,
        -0xAF64CC,
        -0x502DBB,
        -0x3023E9,
        -0xD18AF,
        -0x83DE9,
        -0xE64E6,
        -0x11AAF7,
        -0x27E9F8,
        -0x5BF800
    )

    init {
        recyclerView.apply {
            setHasFixedSize(true)
            overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            clipToPadding = false
            clipChildren = false

            itemBindingBuilder<Int, ItemColorPickBinding> {
                setItemData(data)
                // orientation is not applied: the list always uses the horizontal style
                setItemStyle(horizontalStyle())
                setItemDataBuild { binding, pos, data ->
                    val padding = if (pos == curPos) ViewUtils.dip2px(3F) else 0
                    val bg = ColorDrawable(data)
                    binding.root.setPadding(padding, padding, padding, padding)
                    binding.imgItemColorPick.setImageDrawable(bg)
                }
                setItemClick { pos, _ ->
                    if (pos < 0) return@setItemClick
                    curPos = pos
                    colorPick(data.getSafe(pos), pos)
                    // The whole list is rebound because both the old and the new selected cell
                    // must change their padding.
                    notifyDataSetChanged()
                }
            }
        }
    }

    fun setCurColor(value: Int) {
        // curPos takes whatever indexOfSafe returns, and the highlight and getCurColor then follow
        // that value.
        curPos = data.indexOfSafe(value)
        recyclerView.scrollToPosition(curPos)
        recyclerView.adapter?.notifyDataSetChanged()
    }

    fun getCurColor(): Int = data.getSafe(curPos)

    fun setVisible(visible: Boolean) {
        if (visible) {
            // This cast requires the RecyclerView to have a LinearLayoutManager; any other manager
            // throws ClassCastException.
            with(recyclerView.layoutManager as LinearLayoutManager) {
                val first = findFirstVisibleItemPosition()
                val last = findLastVisibleItemPosition()
                // Scrolls only when the selection lies outside the visible range. For example,
                // curPos 12 with items 0 to 7 on screen scrolls, while curPos 5 does not.
                if (curPos < first || curPos > last) {
                    recyclerView.scrollToPosition(curPos)
                }
            }
        }
        recyclerView.setVisible(visible)
    }

    companion object {
        fun buildVertical(recyclerView: RecyclerView, colorPick: (color: Int, pos: Int) -> Unit = { color, pos -> }) =
            ColorPickerHelper(recyclerView, RecyclerView.VERTICAL, colorPick)

        fun buildHorizontal(recyclerView: RecyclerView, colorPick: (color: Int, pos: Int) -> Unit = { color, pos -> }) =
            ColorPickerHelper(recyclerView, RecyclerView.HORIZONTAL, colorPick)
    }
}

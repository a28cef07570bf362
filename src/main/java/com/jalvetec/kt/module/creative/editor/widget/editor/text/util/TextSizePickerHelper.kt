/*
 * Drives a horizontal RecyclerView as a picker of even text sizes, keeping the selected index in
 * curPos. The curSize setter and item clicks both update curPos and rebind every row, so the
 * selected row gets 3dp padding on each side and the others get none. Only clicks pass the chosen
 * size to the callback. setVisible scrolls the selection into view before showing the list.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.text.util

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.ext.getSafe
import com.jalvetec.framework.utils.ext.indexOfSafe
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.itemadapter.itemBindingBuilder
import com.jalvetec.kt.module.creative.editor.databinding.ItemTextSizeBinding

class TextSizePickerHelper(private val recyclerView: RecyclerView,
                           click : (Int)-> Unit = {}) {

    private val DEF_SIZE = 48
    // even text sizes from 12 to 98
    private val data by lazy { ArrayList<Int>().apply { for (size in 12..98 step 2) add(size) } }
    // Starts at index 18, since 12 + 2 × 18 = 48.
    private var curPos = data.indexOf(DEF_SIZE)
    var curSize
        get() = data.getSafe(curPos)
        set(value) {
            // Odd values round up and anything above 98 clamps to 98, e.g. 99 → 100 → 98; values
            // below 12 are not clamped here.
            val newValue = value.let { if (it % 2 != 0) it + 1 else it }.let { if (it > data.last()) data.last() else it }
            curPos = data.indexOfSafe(newValue)
            recyclerView.scrollToPosition(curPos)
            recyclerView.adapter?.notifyDataSetChanged()
        }

    init {
        recyclerView.itemBindingBuilder<Int, ItemTextSizeBinding> {
            setItemData(data)
            setItemStyle(horizontalStyle())
            setItemDataBuild { binding, position, item ->
                val newValue = if (position == curPos) ViewUtils.dip2px(3f) else 0
                binding.root.setPadding(newValue,newValue,newValue,newValue)
                binding.itemTextSizeTv.text = item.toString()
            }
            setItemClick { position, _ ->
                if (position >= 0){
                    curPos = position
                    click.invoke(data.getSafe(position))
                    notifyDataSetChanged()
                }
            }
        }
    }

    fun setVisible(visible : Boolean){
        if (visible){
            // The cast throws if the attached layout manager is not a LinearLayoutManager.
            val manager = recyclerView.layoutManager as LinearLayoutManager
            val firstVisible = manager.findFirstVisibleItemPosition()
            val lastVisible = manager.findLastVisibleItemPosition()
            val checked = curPos
            // Scrolls only when the selection is off-screen, e.g. curPos 18 while items 0–6 are
            // visible.
            if (checked < firstVisible || checked > lastVisible){
                recyclerView.scrollToPosition(checked)
            }
        }
        recyclerView.setVisible(visible)
    }
}

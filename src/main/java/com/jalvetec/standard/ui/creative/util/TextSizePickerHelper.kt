/*
 * Turns a RecyclerView into a horizontal picker of even text sizes from 12 to 98, with the
 * selected index held in curPos. Tapping an item updates curPos, reports the size through the
 * click callback and redraws the list so the 3dp padding moves to the new item. setCurSize and
 * getCurSize set and read the same index from code. setVisible scrolls the selection into view
 * before showing the list.
 */
package com.jalvetec.standard.ui.creative.util

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.linearHor
import com.jalvetec.framework.utils.function.getSafe
import com.jalvetec.framework.utils.function.indexOfSafe
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible

class TextSizePickerHelper(private val recyclerView: RecyclerView,click: (Int)->Unit = {}) {
    
    // Selectable sizes: even values from 12 to 98
    private val data: ArrayList<Int> by lazy {
        ArrayList<Int>().apply {
            for (i in 12..98 step 2){
                add(i)
            }
        }
    }
    
    // data is lazy but read here, so the list is built during construction; DEF_SIZE 48 sits at
    // index (48 - 12) / 2 = 18.
    private var curPos = data.indexOf(DEF_SIZE)
    
    init {
        recyclerView.apply {
            linearHor()
            adapter = AcrobatAdapter<Int> {
                itemDSL {
                    resId(R.layout.item_text_size)
                    showItem { data, position, itemView ->
                        val padding = if(position == curPos) ViewUtils.dip2px(3f) else 0
                        itemView.setPadding(padding, padding, padding, padding)
                        val tv = itemView.findViewById<TextView>(R.id.item_text_size_tv)
                        tv.text = data.toString()
                    }
                    onClick { _, position ->
                        if (position >= 0){
                            curPos = position
                            click(data.getSafe(position))
                            // A full redraw is needed because both the old and the new selected
                            // item change padding.
                            recyclerView.adapter?.notifyDataSetChanged()
                        }
                    }
                }
            }.setData(data)
        }
    }
    
    fun setCurSize(value: Int){
        var v = value
        // Odd values round up to the next even size and values above 98 clamp to 98, so 47 becomes
        // 48 (index 18) and 120 becomes 98; values below 12 are not clamped here and depend on
        // indexOfSafe.
        if (v % 2 != 0) v += 1
        if(v > data.last()) v = data.last()
        curPos = data.indexOfSafe(v)
        recyclerView.scrollToPosition(curPos)
        recyclerView.adapter?.notifyDataSetChanged()
    }
    
    fun getCurSize(): Int = data.getSafe(curPos)
    
    fun setVisible(visible: Boolean) {
        if(visible) {
            (recyclerView.layoutManager as LinearLayoutManager).apply {
                val first = findFirstVisibleItemPosition()
                val last = findLastVisibleItemPosition()
                // Scrolls only when the selected item is outside the visible range, so a selection
                // that is already visible leaves the list where it is.
                if (curPos < first || curPos > last) {
                    recyclerView.scrollToPosition(curPos)
                }
            }
        }
        recyclerView.setVisible(visible)
    }
    
    companion object {
        /**
         * Size selected when the picker is created.
         */
        val DEF_SIZE = 48
    }
}

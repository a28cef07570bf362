/*
 * Turns a click on a row button into a single selection. It clears isSelected on every item in the
 * adapter's list, then sets it on the clicked position. It then refreshes the whole adapter so
 * every tick image rebinds.
 */
package com.jalvetec.standard.ui.share

import com.jalvetec.business.data.ButtonData
import com.belrelia.simpleadapter.SimpleAdapter
import com.belrelia.simpleadapter.ViewHolder

class ButtonItemClickHandler(val holder: ViewHolder<ButtonData>) : (ButtonData) -> Unit {
    override fun invoke(item: ButtonData) {
          val position = holder.adapterPosition
          // A negative position means the holder is not bound to an adapter position, so the click
          // is ignored.
          if (position < 0) return
           ((holder.bindingAdapter as SimpleAdapter<*>).data  as MutableList<ButtonData>).forEach {
               it.isSelected = false
           }
          ((holder.bindingAdapter as SimpleAdapter<*>).data.get(holder.adapterPosition) as ButtonData).apply {
                this.isSelected = true
          }
         (holder.bindingAdapter as SimpleAdapter<*>).notifyDataSetChanged()
    }
}

/*
 * Adds click handling to each gesture item: a tap always sets the item as the layout's hand, and
 * only items after the first also report it to the optional gestureSelectListener.
 */
package com.jalvetec.standard.ui.creative.edit

import com.jalvetec.laihuabase.model.GestureMaterial
import com.belrelia.simpleadapter.ViewHolder
import com.belrelia.simpleadapter.onClick

class EditGestureLayoutGestureItemBinder(val layout :EditGestureLayout) : (ViewHolder<GestureMaterial>, Int) -> Unit {

    override fun invoke(holder: ViewHolder<GestureMaterial>, position: Int) {

        // The index comes from adapterPosition at click time, not from the position passed in when
        // binding.
        holder.onClick(holder.itemView) { item ->
            val index = holder.adapterPosition
            // the first item only sets the hand, without notifying the listener
            if(index == 0) {
                layout.setHand(item)
            }else {
                layout.setHand(item)
                layout.gestureSelectListener?.invoke(item, index)
            }
        }
    }
}

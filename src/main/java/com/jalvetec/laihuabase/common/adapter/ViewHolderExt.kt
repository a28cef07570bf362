/*
 * Helpers that bind text and listeners on a holder's views, looking up the bound item from the
 * adapter when the event fires.
 */
package com.jalvetec.laihuabase.common.adapter

import android.view.View
import android.widget.TextView

fun <T> ViewHolder<T>.setText(view: View, text: String?) {
    if(view is TextView) {
        view.text = text
    }
}

fun <T> ViewHolder<T>.getItem(action: (T) -> Unit) {
    // adapterPosition is negative when the holder has no valid position, for example while being
    // removed, so the action is skipped.
    val pos = this.adapterPosition
    if(pos >= 0) {
        val item = this.adapter.data[pos]
        action(item)
    }
}

private fun <T> ViewHolder<T>.getItemB(action: (T) -> Boolean): Boolean {
    val pos = this.adapterPosition
    if(pos >= 0) {
        val item = this.adapter.data[pos]
        return action(item)
    }
    // A holder without a position reports the long click as not handled.
    return false
}

fun <T> ViewHolder<T>.onClick(view: View, action: (T) -> Unit) {
    view.setOnClickListener { this.getItem(action) }
}

fun <T> ViewHolder<T>.onLongClick(view: View, action: (T) -> Boolean) {
    view.setOnLongClickListener { this.getItemB(action) }
}

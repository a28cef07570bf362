package com.jalvetec.framework.ui.adapter.acroadapter

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Wires a row's taps to the item's callbacks, with the row's current data and position: a plain
 * click; with a double tap set, a single tap is reported only once it is no double tap; a long
 * press. Positions of rows being removed (NO_POSITION) report nothing.
 */
internal fun <D> bindAcrobatEvents(
    holder: RecyclerView.ViewHolder,
    data: () -> List<D>,
    click: ((D, Int) -> Unit)?,
    doubleTap: ((D, Int) -> Unit)?,
    longPress: ((D, Int) -> Unit)?
) {
    val itemView = holder.itemView
    fun fire(event: ((D, Int) -> Unit)?) {
        val pos = holder.adapterPosition
        val list = data()
        if (event != null && pos in list.indices) event(list[pos], pos)
    }
    if (doubleTap == null) {
        if (click != null) itemView.setOnClickListener { fire(click) }
        if (longPress != null) itemView.setOnLongClickListener { fire(longPress); true }
        return
    }
    val detector = GestureDetector(itemView.context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            fire(click)
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            fire(doubleTap)
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            fire(longPress)
        }
    })
    itemView.setOnTouchListener { _: View, event: MotionEvent -> detector.onTouchEvent(event) }
}

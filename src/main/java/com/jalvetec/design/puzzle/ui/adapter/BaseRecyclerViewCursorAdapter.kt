package com.jalvetec.design.puzzle.ui.adapter

import android.database.Cursor
import androidx.recyclerview.widget.RecyclerView

/**
 * A list over the rows of a cursor (the album list's albums): each row is bound with the cursor
 * moved to it; [swapCursor] shows another cursor's rows.
 */
abstract class BaseRecyclerViewCursorAdapter<VH : RecyclerView.ViewHolder>(c: Cursor?) : RecyclerView.Adapter<VH>() {

    var cursor: Cursor? = c
        private set

    abstract fun onBindViewHolder(holder: VH, cursor: Cursor)

    abstract fun getItemViewType(position: Int, cursor: Cursor): Int

    override fun onBindViewHolder(holder: VH, position: Int) {
        val c = cursor ?: return
        if (c.moveToPosition(position)) onBindViewHolder(holder, c)
    }

    override fun getItemViewType(position: Int): Int {
        val c = cursor ?: return 0
        return if (c.moveToPosition(position)) getItemViewType(position, c) else 0
    }

    override fun getItemCount() = cursor?.takeUnless { it.isClosed }?.count ?: 0

    fun swapCursor(newCursor: Cursor?) {
        if (newCursor === cursor) return
        cursor = newCursor
        notifyDataSetChanged()
    }
}

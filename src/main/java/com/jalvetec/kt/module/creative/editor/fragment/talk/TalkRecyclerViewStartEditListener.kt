/*
 * Marks the holder's row as the one being edited, then redraws the row that was edited before; -1
 * means no earlier row.
 */
package com.jalvetec.kt.module.creative.editor.fragment.talk

internal class TalkRecyclerViewStartEditListener(private val adapter: TalkRecyclerView.MAdapter, private val holder: TalkRecyclerView.MViewHolder) : () -> Unit {
    override fun invoke() {
        val oldPosition = adapter.currentEditPosition
        adapter.currentEditPosition = holder.bindingAdapterPosition
        if (oldPosition != -1) {
            adapter.notifyItemChanged(oldPosition)
        }
    }
}

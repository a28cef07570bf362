/*
 * Stores the edited text into the chat item that the holder shows at the time of the callback.
 */
package com.jalvetec.kt.module.creative.editor.fragment.talk

internal class TalkRecyclerViewFinishEditListener(private val holder: TalkRecyclerView.MViewHolder, private val view: TalkRecyclerView) : (String) -> Unit {
    override fun invoke(it: String) {
        // An unbound holder yields -1; such callbacks are skipped.
        val position = holder.bindingAdapterPosition
        if (position < 0) return
        // The position is read at call time, so a dragged row updates its current entry.
        view.chatList[position].content = it
    }
}

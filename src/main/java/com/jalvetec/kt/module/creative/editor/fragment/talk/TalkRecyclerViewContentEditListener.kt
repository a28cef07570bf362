/*
 * Writes edited text into the chat item at the holder's current position, and ignores any position
 * outside the list, such as an unbound holder's.
 */
package com.jalvetec.kt.module.creative.editor.fragment.talk

internal class TalkRecyclerViewContentEditListener(private val holder: TalkRecyclerView.MViewHolder, private val view: TalkRecyclerView) : (String) -> Unit {
    override fun invoke(it: String) {
        val position = holder.bindingAdapterPosition
        if (position >= 0 && position < view.chatList.size) {
            view.chatList[position].content = it
        }
    }
}

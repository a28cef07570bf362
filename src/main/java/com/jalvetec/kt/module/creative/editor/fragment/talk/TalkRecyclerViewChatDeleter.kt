/*
 * Deletes the chat bound to a view holder: it removes that item from the list's data, tells the
 * adapter which row went, logs a delete click and tells the listener the chats changed.
 */
package com.jalvetec.kt.module.creative.editor.fragment.talk

import com.jalvetec.framework.utils.throwDevelopmentExceptionWhenDebug
import com.jalvetec.operations.sensor.trackEvent

internal class TalkRecyclerViewChatDeleter(private val holder: TalkRecyclerView.MViewHolder, private val view: TalkRecyclerView, private val adapter: TalkRecyclerView.MAdapter) : () -> Unit {
    override fun invoke() {
        val position = holder.bindingAdapterPosition
        // A negative position means the holder is not bound to a row.
        if (position >= 0) {
            view.chatList.removeAt(position)
            adapter.notifyItemRemoved(position)
            trackEvent("LaipicAppAIEditorClick", "click_type" to "删除")
            view.talkListener?.onChatListChange()
        } else {
            throwDevelopmentExceptionWhenDebug("position不能为$position")
        }
    }
}

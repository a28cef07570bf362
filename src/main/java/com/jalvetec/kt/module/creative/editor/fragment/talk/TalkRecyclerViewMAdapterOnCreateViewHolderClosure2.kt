package com.jalvetec.kt.module.creative.editor.fragment.talk

internal class TalkRecyclerViewMAdapterOnCreateViewHolderClosure2(private val holder: TalkRecyclerView.MViewHolder, private val view: TalkRecyclerView) : (String) -> Unit {
    override fun invoke(it: String) {
        // No range check here; an unbound holder yields -1 and indexing throws.
        val position = holder.bindingAdapterPosition
        view.chatList[position].content = it
    }
}

package com.jalvetec.kt.module.creative.editor.fragment.talk

import android.view.View

internal class TalkRecyclerViewEditFocusForwarder(private val view: TalkRecyclerView) : (View, Boolean) -> Unit {
    override fun invoke(p1: View, p2: Boolean) {
        // Forwards focus changes only when a listener is set; otherwise they are dropped.
        view.onEditFocus?.invoke(p1, p2)
    }
}

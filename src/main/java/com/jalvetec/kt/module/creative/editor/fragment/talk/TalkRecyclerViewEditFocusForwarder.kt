/*
 * Passes each focus change on to the list's onEditFocus callback, and does nothing while that
 * callback is null.
 */
package com.jalvetec.kt.module.creative.editor.fragment.talk

import android.view.View

internal class TalkRecyclerViewEditFocusForwarder(private val view: TalkRecyclerView) : (View, Boolean) -> Unit {
    override fun invoke(focusView: View, hasFocus: Boolean) {
        view.onEditFocus?.invoke(focusView, hasFocus)
    }
}

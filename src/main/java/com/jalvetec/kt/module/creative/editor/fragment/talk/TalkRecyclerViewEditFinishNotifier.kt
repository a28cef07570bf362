/*
 * Calls onEditContentFinish on the given view when it is a TalkEditText, and does nothing for any
 * other view.
 */
package com.jalvetec.kt.module.creative.editor.fragment.talk

import android.view.View

import com.jalvetec.kt.module.creative.editor.widget.talk.TalkEditText

internal object TalkRecyclerViewEditFinishNotifier : (Int, View) -> Unit {
    override fun invoke(type: Int, view: View) {
        if (view is TalkEditText) {
            view.onEditContentFinish()
        }
    }
}

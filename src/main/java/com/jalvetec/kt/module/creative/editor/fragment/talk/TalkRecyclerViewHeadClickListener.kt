/*
 * Adds a new chat on the side that matches the row type whose head was clicked.
 */
package com.jalvetec.kt.module.creative.editor.fragment.talk

import android.view.View

internal class TalkRecyclerViewHeadClickListener(private val viewType: Int, private val view: TalkRecyclerView) : (View) -> Unit {
    override fun invoke(clickedView: View) {
        // View type 1 is the left-side chat row
        if (viewType == 1) {
            view.addLeftChat()
        } else {
            // Any type other than 1, unknown values included, adds a right-side chat.
            view.addRightChat()
        }
    }
}

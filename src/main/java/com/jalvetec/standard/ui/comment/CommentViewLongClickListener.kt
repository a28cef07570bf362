/*
 * Passes a long-press on a comment row to CommentView.handleLongClick, using the row's tag as the
 * CommentItemData, and consumes the event.
 */
package com.jalvetec.standard.ui.comment

import android.view.View
import com.jalvetec.kt.module.entity.http.finder.CommentItemData

internal class CommentViewLongClickListener(private val commentView: CommentView) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        val data = v.tag as CommentItemData
        commentView.handleLongClick(data)
        return true
    }
}

package com.jalvetec.kt.module.unclassed.widget.card.comment

import android.view.View
import android.view.ViewGroup
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.kt.module.entity.http.finder.CommentItemData

/**
 * A long press on a comment row (its tag holds the comment) asks to delete it; set once per created row.
 */
internal class CommentViewGetCommentAdapterClosure1x1x1(val commentView: CommentView) :
    (ViewGroup, View, AcrobatAdapter.AcroViewHolder<CommentItemData>) -> Unit {
    override fun invoke(parent: ViewGroup, view: View, holder: AcrobatAdapter.AcroViewHolder<CommentItemData>) {
        view.setOnLongClickListener {
            commentView.handleLongClick(it.tag as CommentItemData)
            true
        }
    }
}

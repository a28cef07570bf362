package com.jalvetec.standard.ui.comment

/**
 * A callback that does nothing when invoked.
 */
internal object CommentViewHandleLongClickClosure1x1 : (() -> Unit) {
    override fun invoke() {}
}

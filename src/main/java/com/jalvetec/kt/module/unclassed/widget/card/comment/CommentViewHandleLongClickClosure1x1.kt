package com.jalvetec.kt.module.unclassed.widget.card.comment

/**
 * No-op callback; invoking it has no effect.
 */
internal object CommentViewHandleLongClickClosure1x1 : () -> Unit {
    override fun invoke() = Unit
}

/*
 * Cancel-click callback that does nothing and returns Unit.
 */
package com.jalvetec.kt.module.unclassed.widget.card.comment

internal object CommentViewNoOpCancelClick : () -> Unit {
    override fun invoke() = Unit
}

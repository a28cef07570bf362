/*
 * Center-click callback that does nothing and returns Unit.
 */
package com.jalvetec.kt.module.unclassed.widget.card.comment

internal object CommentViewNoOpCenterClick : () -> Unit {
    override fun invoke() = Unit
}

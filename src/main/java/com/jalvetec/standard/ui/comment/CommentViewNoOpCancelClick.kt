/*
 * A shared cancel-click callback that does nothing when invoked.
 */
package com.jalvetec.standard.ui.comment

internal object CommentViewNoOpCancelClick : (() -> Unit) {
    override fun invoke() {}
}

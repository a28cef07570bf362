/*
 * A shared center-click callback that does nothing when invoked.
 */
package com.jalvetec.standard.ui.comment

internal object CommentViewNoOpCenterClick : (() -> Unit) {
    override fun invoke() {}
}

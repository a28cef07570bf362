/*
 * On a failed comment delete, hides the comment view's loading indicator and prints the stack
 * trace.
 */
package com.jalvetec.kt.module.unclassed.widget.card.comment

internal class CommentViewDeleteErrorHandler(val commentView: CommentView) : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        commentView.hideLoadingView()
        e.printStackTrace()
    }
}

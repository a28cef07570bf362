package com.jalvetec.kt.module.unclassed.widget.card.comment

/**
 * Error path: hides the loading view so it does not stay up, then only logs the error.
 */
internal class CommentViewHandleLongClickDClosure1x2x2(val commentView: CommentView) : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        commentView.hideLoadingView()
        e.printStackTrace()
    }
}

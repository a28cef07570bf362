/*
 * Handles a comment-delete response by hiding the loading indicator first; only HTTP 200 counts as
 * success, which lowers the comment count, posts the new count with the video id over RxBus and
 * refreshes the list, while other codes toast the response message.
 */
package com.jalvetec.kt.module.unclassed.widget.card.comment

import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.kt.module.entity.http.finder.UpdateCommentData
import retrofit2.Response

internal class CommentViewDeleteResultHandler(val commentView: CommentView) : Function1<Response<Void>, Unit> {
    override fun invoke(response: Response<Void>) {
        commentView.hideLoadingView()
        if (response.code() == 200) {
            ToastUtils.show("删除成功")
            commentView.mCommentCount--
            RxBus.getDefault().post(UpdateCommentData(commentView.videoId, commentView.mCommentCount))
            commentView.refreshList()
        } else {
            ToastUtils.show(response.message())
        }
    }
}

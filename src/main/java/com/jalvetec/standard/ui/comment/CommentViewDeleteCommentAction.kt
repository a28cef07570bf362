/*
 * Deletes one comment when invoked: it shows the loading view and sends the delete request for the
 * view's videoId and the comment's id, hiding the loading view again on either outcome. A 200
 * answer toasts success, lowers the comment count, posts it on the bus and refreshes the list; any
 * other answer toasts its own message; a failed request toasts a failure and prints the trace.
 */
package com.jalvetec.standard.ui.comment

import com.jalvetec.kt.module.entity.http.finder.CommentItemData
import com.jalvetec.kt.module.entity.http.finder.UpdateCommentData
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.laihuabase.utils.schedule

internal class CommentViewDeleteCommentAction(private val view: CommentView,
     private val data: CommentItemData): (() -> Unit){

    override fun invoke() {
        view.showLoadingView()
        val deleteDisposable = RetrofitMgr.jalvetecRetrofit
                .create(JalveTecApi.CommentApi::class.java)
                .deleteComment(view.videoId, data.id)
                .schedule()
                .subscribe({
                    //成功
                    view.hideLoadingView()

                    if (it.code() == 200) {
                        ToastUtils.show("删除成功")
                        // The count drops before UpdateCommentData is built, so the bus carries
                        // the new count.
                        view.mCommentCount--
                        val updateCommentData = UpdateCommentData(view.videoId, view.mCommentCount)
                        RxBus.getDefault().post(updateCommentData)
                        view.refreshList()
                    } else {
                        ToastUtils.show(it.message())
                    }

                }, {
                    //失败
                    view.hideLoadingView()
                    ToastUtils.show("删除失败")
                    it.printStackTrace()
                })
        // The request is kept in the view's mDisposable, so the view can dispose it.
        view.mDisposable.add(deleteDisposable)
    }
}

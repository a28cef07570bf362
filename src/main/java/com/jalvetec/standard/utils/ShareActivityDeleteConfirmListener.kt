/*
 * Deletes the shared creation on the server. On success it announces the deletion through the
 * event bus and closes the activity; on failure it shows a delete-failure toast instead.
 */
package com.jalvetec.standard.utils

import com.jalvetec.business.data.rxevent.CreationOperationEvent
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.laihuabase.utils.callBack
import com.jalvetec.standard.R

/**
 * 删除作品
 */
internal class ShareActivityDeleteConfirmListener(private val activity: ShareActivity) : () -> Unit {
    override fun invoke() {
        // The request's disposable goes into the activity's composite, so it is tracked with the
        // activity's other subscriptions.
        val disposable = RetrofitMgr.commonRetrofit.create(JalveTecApi.MineApi::class.java)
            .deleteVideo(activity.getShareBean().id).buildScheduler().callBack({
                // The event is posted before finish(), so listeners learn of the deletion even as
                // this screen closes.
                RxBus.getDefault().post(CreationOperationEvent(activity.getShareBean().id, "delete_creation", "", activity.mCreationType))
                activity.finish()
            }) {
                ToastUtils.show(R.string.delete_failure)
            }
        activity.mCompositeDisposable.add(disposable)
    }
}

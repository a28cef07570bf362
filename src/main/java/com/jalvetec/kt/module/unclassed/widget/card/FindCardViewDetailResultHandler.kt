/*
 * Handles a template-detail response for a FindCardView: a successful result with data is stored
 * on the view and applied through setData before the emitter completes; otherwise the emitter gets
 * a RuntimeException.
 */
package com.jalvetec.kt.module.unclassed.widget.card

import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.home.TemplateData
import io.reactivex.CompletableEmitter

internal class FindCardViewDetailResultHandler(
    private val view: FindCardView,
    private val emitter: CompletableEmitter
) : (ResultData<TemplateData>) -> Unit {
    override fun invoke(data: ResultData<TemplateData>) {
        if (data.isSuccess()){
            if (data.data != null) {
                view.mTemplateData = data.data!!
                view.setData()
                emitter.onComplete()
            } else {
                emitter.onError(RuntimeException("获取数据失败"))
            }
        }else {
            emitter.onError(RuntimeException("返回非200"))
        }
    }
}

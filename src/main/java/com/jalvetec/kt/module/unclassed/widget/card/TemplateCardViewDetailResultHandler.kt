/*
 * Completes the emitter only for a successful ResultData whose TemplateData has a non-blank id,
 * after showing it and calling trackTemplate(5).
 */
package com.jalvetec.kt.module.unclassed.widget.card

import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.tencent.bugly.crashreport.CrashReport
import io.reactivex.CompletableEmitter

internal class TemplateCardViewDetailResultHandler(
        private val view: TemplateCardView,
        private val emitter: CompletableEmitter,
        private val params: HashMap<String, Any>
) : Function1<ResultData<TemplateData>, Unit> {
    override fun invoke(data: ResultData<TemplateData>) {
        val templateId = data.data?.id
        // Otherwise, including when isSuccess is true but the id is blank, the id from params and
        // the API code go to CrashReport, the view is cleared and the emitter errors.
        if (data.isSuccess() && !templateId.isNullOrBlank()) {
            view.showView(data.data)
            view.trackTemplate(5)
            emitter.onComplete()
        } else {
            CrashReport.postCatchedException(IllegalArgumentException("无效的模板数据:${params["id"]}，API ${data.code}"))
            view.showView(null)
            emitter.onError(RuntimeException("返回非200"))
        }
    }
}

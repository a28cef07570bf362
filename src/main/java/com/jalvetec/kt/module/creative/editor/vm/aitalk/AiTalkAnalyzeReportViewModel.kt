/*
 * Serializes an AI talk session's quality, dialogue and template id to JSON and sends it, with the
 * template title and thumbnail, to the AI talk API as a background job. Separately, it times an
 * export between a begin call and an end call and reports the elapsed seconds to analytics.
 */
package com.jalvetec.kt.module.creative.editor.vm.aitalk

import com.google.gson.Gson
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.creative.core.model.bean.AiTalkContent
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.kt.module.entity.http.template.AiTalkTemplateData
import com.jalvetec.kt.module.entity.local.creative.tempalte.TemplateModel
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.operations.sensor.trackEventAiTalkExport

class AiTalkAnalyzeReportViewModel : BaseViewModel() {

    private val api = RetrofitMgr.getCommonRetrofit().create(JalveTecApi.AiTalkApi::class.java)


    fun trackEventAiTalkData(templateModel: TemplateModel, aiTemplateData: AiTalkTemplateData,
                             talkContent: List<AiTalkContent>, quality: Int) {
        // Quality is sent as a string, and the platform and version are fixed values.
        val gson = Gson().toJson(UploadAiTalkContentData(
            ValueOf.Platform.android,
            quality.toString(),
            talkContent,
            aiTemplateData.id,
            "1.0.0"))
        rxjavaScope.single("trackAiTalkData") {
            // The result is only checked for an error, which is printed and not retried.
            api.createOrUpdateChatTemplate(null, gson, templateModel.title, aiTemplateData.thumbnailUrl)
                .subscribe { _, e -> e?.printStackTrace() }
        }
    }

    private data class UploadAiTalkContentData(
        val platform: String,//渠道
        val resolution: String,//清晰度
        val talks: List<AiTalkContent>,//发言数据
        val templateId: String,//模版id
        val version: String
    )

    /**
     * Set at construction, so calling end without begin measures from object creation.
     */
    private var trackST = System.currentTimeMillis()
    fun trackEventAiTalkExportBegin() {
        trackST = System.currentTimeMillis()
    }

    fun trackEventAiTalkExportEnd(errorMessage: String?, videoDuration:Long = -1L) {
        // Integer division truncates, so 2999 ms reports 2 seconds.
        val st = ((System.currentTimeMillis() - trackST) / 1000).toInt()
        // Success means the message is null or empty, and a null message is sent as an empty
        // string.
        trackEventAiTalkExport(st, errorMessage.isNullOrEmpty(), errorMessage ?: "", videoDuration)
    }

}

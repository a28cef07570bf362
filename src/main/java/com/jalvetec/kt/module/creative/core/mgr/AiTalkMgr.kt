/*
 * A singleton that holds the state of one AI talk editing session: the template model, talk
 * content, template data, output quality and watermark flag, plus a fixed temporary path for the
 * rendered video. Callers set the values and check them with the has methods before reading them.
 * Only the template model accessors and release assert the main thread. release clears the
 * template model and talk content and empties the storage temp directory.
 */
package com.jalvetec.kt.module.creative.core.mgr

import com.jalvetec.framework.utils.AssertUtils
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.kt.module.base.utils.LhStorageManager
import com.jalvetec.kt.module.creative.core.model.bean.AiTalkContent
import com.jalvetec.kt.module.creative.core.model.bean.AiTalkQuality
import com.jalvetec.kt.module.entity.http.template.AiTalkTemplateData
import com.jalvetec.kt.module.entity.local.creative.tempalte.TemplateModel

import java.io.File

object AiTalkMgr {

    private var templateModel : TemplateModel? = null

    fun getTemplateModel(): TemplateModel? {
        AssertUtils.expectOnMainThread()
        return templateModel
    }

    fun setTemplateModel(templateModel: TemplateModel) {
        AssertUtils.expectOnMainThread()
        this.templateModel = templateModel
    }

    /**
     * Resolved once, when the object first loads, so every render in the session writes to and
     * deletes this same file.
     */
    val videoOutputFilePath: String = LhStorageManager.getTempFilePath("temp_ai_talk.mp4")

    private var talkContent: MutableList<AiTalkContent>? = null

    fun getAiTalkModel(): MutableList<AiTalkContent>? {
        return talkContent
    }

    fun setAiTalkModel(talkContent: MutableList<AiTalkContent>) {
        this.talkContent = talkContent
    }

    fun hasTemplateModel(): Boolean {
        return templateModel != null
    }

    private var aiTalkTemplateData : AiTalkTemplateData? = null

    fun getAiTalkTemplateData(): AiTalkTemplateData? {
        return aiTalkTemplateData
    }

    fun setAiTalkTemplateData(aiTalkTemplateData: AiTalkTemplateData) {
        this.aiTalkTemplateData = aiTalkTemplateData
    }

    var quality: AiTalkQuality = AiTalkQuality.RESOLUTION_720P

    var isWaterMarkEnable = true

    fun hasAiTalkTemplateData() : Boolean {
        return aiTalkTemplateData != null
    }

    fun hasAiTalkModel() : Boolean {
        // Unlike the other has methods, this delegates to isValid instead of a plain null check.
        return talkContent.isValid()
    }

    fun release() {
        AssertUtils.expectOnMainThread()
        templateModel = null
        talkContent = null
        LhStorageManager.cleanTempDir()
    }

    fun deleteTempVideoFile() {
        // The Boolean result of deleteRecursively is ignored, so a failed delete goes unreported.
        File(videoOutputFilePath).deleteRecursively()
    }
}

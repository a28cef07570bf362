/*
 * Loads AI talk templates from the server and turns one chosen template into a ready
 * TemplateModel. Conversion first downloads the template JSON from the template's URL. It then
 * parses the JSON with a Gson that handles Sprite through SpriteConverter, prepares the model and
 * checks it. Missing input or an invalid result becomes a failing Single with a user-facing
 * message.
 */
package com.jalvetec.kt.module.creative.editor.vm.aitalk

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.creative.core.converter.SpriteConverter
import com.jalvetec.kt.module.creative.core.model.ext.isValidateAITalk
import com.jalvetec.kt.module.creative.core.model.ext.prepareTemplate
import com.jalvetec.kt.module.entity.http.template.AiTalkTemplateData
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.tempalte.TemplateModel
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.utils.getRealUrl
import io.reactivex.Single

/**
 * AI说模板加载及转换为TemplateModel
 */
class AiTalkMainViewModel : BaseViewModel() {

    /**
     * One Gson per ViewModel is reused for every conversion; serializeSpecialFloatingPointValues
     * lets NaN and Infinity be written instead of throwing.
     */
    private val gson: Gson = GsonBuilder().registerTypeAdapter(
        Sprite::class.java,
        SpriteConverter()
    ).serializeSpecialFloatingPointValues().create()

    // 获取AI说默认模板
    fun loadDefaultTemplates() = RetrofitMgr.commonRetrofit
        .create(JalveTecApi.AiTalkApi::class.java)
        .getTemplates(1, 0)

    /**
     * Null input yields a Single that fails on subscribe, and no request is made.
     */
    fun convertAiTemplateToTemplate(aiTalkTemplateData: AiTalkTemplateData?): Single<TemplateModel> {
        aiTalkTemplateData ?: return Single.create { emitter ->
            emitter.onError(IllegalArgumentException("模板数据丢失，请重新选择"))
        }
        val realUrl = aiTalkTemplateData.data.getRealUrl()
        val loadTask = RetrofitMgr.commonRetrofit.create(JalveTecApi.CreationApi::class.java)
            .loadTemplateModelJson(realUrl)
            .schedule()
        // flatMap runs only after the download succeeds. A download error, or an exception thrown
        // while reading the body, reaches subscribers as onError.
        return loadTask.flatMap { responseBody ->
            val string = responseBody.string()
            Single.create<TemplateModel> { emitter ->
                val templateModel = try {
                    // Parsing, preparing and validating share one try. Any exception, including
                    // the role-count check, is printed and turns into null, so its own message is
                    // dropped.
                    gson.fromJson(string, TemplateModel::class.java).apply {
                        prepareTemplate()
                        // Validation runs after prepareTemplate, so it checks the prepared model.
                        if (!isValidateAITalk()) {
                            throw IllegalArgumentException("角色数量不正确")
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                // emitter.onSuccess returns Unit, which is not null, so the elvis branch runs only
                // when parsing produced null.
                templateModel?.run {
                    emitter.onSuccess(this)
                } ?: run {
                    // The message includes the template id so the failing template can be
                    // identified.
                    emitter.onError(
                        IllegalArgumentException("模板数据不正确，请联系客服(${aiTalkTemplateData.id})")
                    )
                }
            }
        }
    }
}

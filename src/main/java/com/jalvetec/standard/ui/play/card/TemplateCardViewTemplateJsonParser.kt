/*
 * Turns a fetched template JSON response into a TemplateUseBean. It parses the JSON with a
 * Sprite-aware Gson, adjusts iOS-sourced data and prepares the model. It then registers the model
 * with SceneEntitySetMgr and reports whether the template can be used. The shared startTime times
 * each stage. It must be set before apply runs, or the first log line throws on the !! unwrap.
 */
package com.jalvetec.standard.ui.play.card

import com.google.gson.GsonBuilder
import com.jalvetec.business.data.TemplateJsonData
import com.jalvetec.business.data.template.TemplateUseBean
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.creative.adapterTemplateFromiOS
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.laihuabase.model.SpriteConverter
import com.jalvetec.laihuabase.model.TemplateModel
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import java.util.UUID
import java.util.concurrent.atomic.AtomicReference

internal class TemplateCardViewTemplateJsonParser(private val startTime: AtomicReference<Long?>,
                                                           private val templateType: Int,
                                                           private val styleId: Int?,
                                                           private val id: String) :
        Function<ResultData<TemplateJsonData>, SingleSource<out TemplateUseBean>> {
    override fun apply(resultData: ResultData<TemplateJsonData>): SingleSource<out TemplateUseBean> {
        val data = resultData.data
        JalvetecLogger.d("请求模板JSON耗时 = ${System.currentTimeMillis() - startTime.get()!!}")

        // Reset after each log so that each measurement covers only the next stage.
        startTime.set(System.currentTimeMillis())
        val model = GsonBuilder().registerTypeAdapter(Sprite::class.java, SpriteConverter())
                .serializeSpecialFloatingPointValues()
                .create()
                .fromJson(data.data, TemplateModel::class.java)
        //如果是iOS平台的数据修改坐标和尺寸
        adapterTemplateFromiOS(model)
        JalvetecLogger.d("解析模板Json耗时 = ${System.currentTimeMillis() - startTime.get()!!}")
        startTime.set(System.currentTimeMillis())
        model.prepareTemplate()
        JalvetecLogger.d("预处理模板耗时 = ${System.currentTimeMillis() - startTime.get()!!}")
        //模板类型不为2时，设置所有图片可以替换  背景音乐可以被替换
        if (templateType != 2) {
            model.setSpriteCanEdit()
            model.setSoundEnable()
        }

        // A null styleId falls back to 0.
        val i = styleId ?: 0

        // Each parse gets a fresh random id, so two loads of the same template yield different
        // model ids.
        val modelId = UUID.randomUUID().toString()
        model.id = modelId

        SceneEntitySetMgr.setTemplateData(model, i, true, id, 0, 0)

        // The replace counts are read after setTemplateData, so they reflect this model. Type 2
        // with 0 images and 1 video gives (true, true). Any other type gives (false, false).
        val canUseTemplate: Boolean = templateType == 2
        return Single.just(TemplateUseBean(canUseTemplate,
                (canUseTemplate && (SceneEntitySetMgr.calculateReplaceImageCount()
                        != 0 || SceneEntitySetMgr.calculateReplaceVideoCount() != 0))))

    }
}

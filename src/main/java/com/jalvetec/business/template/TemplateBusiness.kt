/*
 * Implements template data access over Retrofit. Most methods wrap a single API Single with
 * jalveTecApiTransformer and schedule(). loadUseTemplateData chains several steps: it records a
 * browse, fetches the template JSON, parses and prepares it, and then registers it in the global
 * SceneEntitySetMgr. The TemplateUseBean it returns carries only flags, so callers must read the
 * template from SceneEntitySetMgr after success.
 */
package com.jalvetec.business.template

import com.google.gson.GsonBuilder
import com.jalvetec.business.data.CodeData
import com.jalvetec.business.data.HomeTemplateCategory
import com.jalvetec.business.data.TemplateData
import com.jalvetec.business.data.TemplateJsonData
import com.jalvetec.business.data.template.TemplateUseBean
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.business.ibusiness.BaseBusiness
import com.jalvetec.business.ibusiness.ITemplateBusiness
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.creative.adapterTemplateFromiOS
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.model.EmptyData
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.laihuabase.model.SpriteConverter
import com.jalvetec.laihuabase.model.TemplateModel
import com.jalvetec.laihuabase.utils.schedule
import com.jalvetec.xlog.JalvetecLogger

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.util.UUID

class TemplateBusiness:BaseBusiness(),ITemplateBusiness {

    /**
     * Both service proxies are created once per instance from the shared common Retrofit.
     */
    private val api: JalveTecApi.TemplateApi = RetrofitMgr.getCommonRetrofit()
        .create(JalveTecApi.TemplateApi::class.java)
    private val apiCommon: JalveTecApi.CommonApi = RetrofitMgr.getCommonRetrofit().create(JalveTecApi.CommonApi::class.java)

    override fun loadTemplateCategory(styleId: Int): Single<ResultData<List<HomeTemplateCategory>>> {
        return api.loadTemplateCategory(styleId)
                .compose(jalveTecApiTransformer())
                .schedule()
    }

    override fun loadTemplateList(hashMap: HashMap<String, Any>): Single<ResultData<ArrayList<TemplateData>>> {
        return api.loadTemplateList(hashMap)
                .compose(jalveTecApiTransformer())
                .schedule()
    }

    override fun loadTemplateDetail(id: String): Single<ResultData<TemplateData>> {
        // The fixed type 8 here matches the value loadRecordTemplateBrowser passes to
        // loadRecordBrowser.
        val hashMap = hashMapOf<String, Any>()
        hashMap["type"] = 8
        hashMap["id"] = id
        return api.loadTemplateDetail(hashMap)
                .compose(jalveTecApiTransformer())
                .schedule()
    }

    override fun loadMyTemplateList(hashMap: HashMap<String, Any>): Single<ResultData<ArrayList<TemplateData>>> {
        return api.loadMyTemplateList(hashMap)
                .compose(jalveTecApiTransformer())
                .schedule()
    }

    override fun loadUseTemplateData(
        id: String,
        templateType: Int,
        styleId: Int?
    ): Single<TemplateUseBean> {
        // start is shared by the lambdas below and reset before each timed step, so each log line
        // reports only that step's duration.
        var start = 0L
        return loadRecordTemplateBrowser(id)
            .observeOn(Schedulers.io())
            .map { true }
            .onErrorReturn {
                start = System.currentTimeMillis()
                false
            }
            .flatMap {
                start = System.currentTimeMillis()
                api.loadTemplateDataJson(id)
                    .compose(jalveTecApiTransformer())
            }
            .observeOn(Schedulers.io())
            .flatMap { resultData: ResultData<TemplateJsonData> ->
                val it = resultData.data
                JalvetecLogger.d(TAG, "请求模板JSON耗时 = ${System.currentTimeMillis() - start}")
                start = System.currentTimeMillis()
                // Sprite values are deserialized through SpriteConverter.
                val gson = GsonBuilder()
                    .registerTypeAdapter(Sprite::class.java, SpriteConverter())
                    .serializeSpecialFloatingPointValues().create()
                val temp = gson.fromJson(it.data, TemplateModel::class.java)
                adapterTemplateFromiOS(temp)
                JalvetecLogger.d(TAG, "解析模板Json耗时 = ${System.currentTimeMillis() - start}")
                start = System.currentTimeMillis()
                temp.prepareTemplate()
                JalvetecLogger.d(TAG, "预处理模板耗时 = ${System.currentTimeMillis() - start}")

                // templateType 2 is treated as simple and skips enabling sprite editing and sound.
                // Every other value enables both.
                if (templateType != 2) {
                    temp.setSpriteCanEdit()
                    temp.setSoundEnable()
                }
                // A fresh random id is assigned, while the requested id is passed separately to
                // SceneEntitySetMgr. A null styleId becomes 0.
                temp.id = UUID.randomUUID().toString()
                SceneEntitySetMgr.setTemplateData(temp, styleId ?: 0, true, id, 0L, 0)

                var enableMultiGeneration = false
                // The counts are read after setTemplateData, so they describe this template. For
                // example, type 2 with 0 images and 1 video gives true, while type 1 gives false
                // regardless of the counts.
                if (templateType == 2 && (SceneEntitySetMgr.calculateReplaceImageCount() != 0 || SceneEntitySetMgr.calculateReplaceVideoCount() != 0)) {
                    enableMultiGeneration = true
                }

                // needAddFont carries the multi-generation flag.
                Single.just(
                    TemplateUseBean(
                        isSimple = templateType == 2,
                        needAddFont = enableMultiGeneration
                    )
                )
            }.schedule()
    }

    /**
     * No schedule() is applied here, so the caller chooses threads. Inside loadUseTemplateData,
     * the observeOn after this call moves the work to io.
     */
    override fun loadRecordTemplateBrowser(id: String): Single<ResultData<EmptyData>> {
        return apiCommon.loadRecordBrowser(id, 8)
            .compose(jalveTecApiTransformer())
    }

    override fun loadCollectTemplate(
        type: Int,
        id: String,
        isCancel: Int?
    ): Single<ResultData<CodeData>> {
        // isCancel is passed to the API unchanged, null included.
        return api.loadTemplateCollect(type, id, isCancel)
            .compose(jalveTecApiTransformer())
            .schedule()
    }
}

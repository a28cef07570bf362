/*
 * Builds RxJava Singles that load editor template data and role action data, either from bundled
 * asset JSON or from the network through MetaApi. Remote template loading is a chain: the API
 * returns the template's JSON URL, the URL is resolved to a local file through the cache or a
 * download, and the file is parsed with Gson and checked. Role actions come from the API, and
 * chartlet type 3 gets a digital-human step that rewrites the actions. One check of a music
 * material's online status bridges a Single into a coroutine.
 */
package com.jalvetec.design.editor.ui.vm.model

import android.annotation.SuppressLint

import com.google.gson.Gson
import com.jalvetec.design.editor.common.api.MetaApi
import com.jalvetec.design.editor.common.bean.DigitalHumanType
import com.jalvetec.design.editor.common.bean.RoleWithActionBean
import com.jalvetec.design.editor.template.templatebean.MetaAlTemplateData
import com.jalvetec.design.meta.bean.TemplateDirection
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuabase.utils.suspendCoroutineGet
import com.jalvetec.laihuacommon.base.AppContext
import com.jalvetec.laihuacommon.cache.DownloadCallback
import com.jalvetec.laihuacommon.cache.manager.CacheManager
import com.jalvetec.laihuacommon.cache.manager.FileLoadManager
import com.jalvetec.laihuapublic.utils.FileUtils
import com.jalvetec.laihuapublic.utils.StringUtils
import com.jalvetec.xlog.JalvetecLogger

import io.reactivex.Single

class AiReportModel {

    /**
     * Reads and parses the named asset on each subscription; nothing is kept between calls.
     */
    private fun loadAssetsTemplateJson(jsonFileName: String): Single<MetaAlTemplateData> {
        return Single.create { emit ->
            val assetsJson = FileUtils.getAssetsJson(AppContext, jsonFileName)
            emit.onSuccess(Gson().fromJson(assetsJson, MetaAlTemplateData::class.java))
        }
    }

    private fun loadAssetsRoleWithActionJson(jsonFileName: String): Single<RoleWithActionBean> {
        return Single.create { emit ->
            val assetsJson = FileUtils.getAssetsJson(AppContext, jsonFileName)
            emit.onSuccess(Gson().fromJson(assetsJson, RoleWithActionBean::class.java))
        }
    }


    /**
     * Resolves jsonUrl to a local file path. A cached path is emitted at once; otherwise the file
     * is downloaded and the cache is queried again, so success depends on the download registering
     * the file under the same URL.
     */
    private fun loadTemplateJson(templateId: String, jsonUrl: String): Single<String> {
        return Single.create { emit ->
            val data = CacheManager.getFilePath(jsonUrl)
            if (data.isNullOrEmpty()) {
                val api = object : DownloadCallback {
                    override fun onComplete(allSuccess: Boolean) {
                        val filePath = CacheManager.getFilePath(jsonUrl)
                        if (filePath != null) {
                            emit.onSuccess(filePath)
                        } else {
                            // allSuccess is not read here; the result depends only on whether the
                            // cache now returns a path.
                            emit.tryOnError(Exception("下载模板失败!"))
                        }
                    }

                    override fun onError(error: String) {
                        // tryOnError drops the error without reaching the global Rx error handler
                        // if the Single has already finished or been disposed.
                        emit.tryOnError(Exception(error))
                    }

                    override fun onLoading(count: Int, current: Int) {
                    }
                }
                FileLoadManager().downloadFile(templateId, jsonUrl, "3002", api)
            } else {
                emit.onSuccess(data)
            }
        }
    }

    /**
     * Reads the JSON text at the resolved path and emits it only if it parsed with both size and
     * background present; otherwise it emits an error.
     */
    fun loadTemplate(templateId: String, jsonUrl: String): Single<MetaAlTemplateData> {
        return this.loadTemplateJson(templateId, jsonUrl)
            .flatMap {
                Single.create<MetaAlTemplateData> { emit ->
                    val s = StringUtils.jsonFiletoString(it)
                    val templateData = Gson().fromJson(s, MetaAlTemplateData::class.java)
                    if (templateData != null && templateData.size != null && templateData.background != null) {
                        emit.onSuccess(templateData)
                    } else {
                        emit.onError(Exception("模板数据出错, 请联系客服"))
                    }
                }
            }
    }

    /**
     * Looks up the template by id, takes the data field of the first record as the JSON URL, and
     * hands it to the two-argument overload.
     */
    fun loadTemplate(templateId: String): Single<MetaAlTemplateData> {
        return UnclassedRouter.getService().commonRetrofit.create(MetaApi::class.java)
            .getChartletTemplateRx(1, id = templateId)
            .map {
                // takeIf gives null for a failed response, so the elvis throws; for example, a
                // failed response with msg "x" fails the Single with Exception("x"), and a null
                // msg falls back to the default text.
                val data = it.takeIf { it.isSuccess() }
                data?.data?.firstOrNull()?.data ?: throw Exception(it.msg ?: "获取模板失败!")
            }
            .flatMap {
                loadTemplate(templateId, it)
            }
    }

    fun loadRoleActions(roleId: String, chartletType: Int): Single<RoleWithActionBean> {
        return UnclassedRouter.getService().commonRetrofit.create(MetaApi::class.java)
            .getRoleActionMaterialRx(chartletType = chartletType, id = roleId)
            .map {
                val data = it.takeIf { it.isSuccess() }
                data?.data ?: throw Exception(it.msg ?: "获取动作失败!")
            }
            .flatMap {
                // Only chartlet type 3 goes through the digital-human step; every other type
                // passes through unchanged.
                when (chartletType){
                    3 -> setUpDigitalHumanToRoleWithActionBean(it)
                    else -> Single.just(it)
                }
            }
    }

    fun loadDefaultTemplate(direction: TemplateDirection): Single<MetaAlTemplateData> {
        // Every direction other than HORIZONTAL uses the vertical asset.
        val json = when (direction) {
            TemplateDirection.HORIZONTAL -> DEF_TEMPLATE_H
            else -> DEF_TEMPLATE_V
        }
        return loadAssetsTemplateJson(json)
    }

    fun loadDefaultRoleActions(): Single<RoleWithActionBean> {
        // Fetched remotely with type 3, so the default role also goes through the digital-human
        // step.
        return loadRoleActions("31571eba-47f3-4dac-85ea-6287fbf3915b", 3)
    }

    @SuppressLint("CheckResult")
    private fun setUpDigitalHumanToRoleWithActionBean(p: RoleWithActionBean): Single<RoleWithActionBean> {

        // defer runs the type lookup and the mutation at subscription time, not when the chain is
        // built.
        return Single.defer {
            val curDigitalHumanType = p.getHumanType()
            JalvetecLogger.d("当前数字人:  ${curDigitalHumanType.name}")
            when (curDigitalHumanType) {
                DigitalHumanType.JALVETEC, DigitalHumanType.MO_YIN, DigitalHumanType.TENCENT,  DigitalHumanType.TE_KAN-> {
                    val digitalHumanPreviewUrl = p.getDigitalHumanPreviewUrl()
                    // Mutates p in place: each action gets the same preview URL. A null actions
                    // list leaves p unchanged.
                    p.actions?.forEach {
                        it.appDataUrl = digitalHumanPreviewUrl
                    }
                    Single.just(p)
                }
            }
        }
    }


    suspend fun musicMaterialOnline(id: String): Boolean {
        val single = UnclassedRouter
                .getService()
                .commonRetrofit
                .create(JalveTecApi.CommonApi::class.java)
                .getMaterialsInfo(id)
                .map {
                    // A null data counts as online; data with a null id or the literal string
                    // "null" counts as offline.
                    val isOnline = it.data?.let { data -> data.id != "null" && data.id != null } ?: true
                    JalvetecLogger.i("获取到音乐素材结果:$it")
                    isOnline
                }
        // Suspends until the Single produces its result.
        return single.suspendCoroutineGet()
    }
    companion object {
        /**
         * Asset file names chosen by loadDefaultTemplate.
         */
        const val DEF_TEMPLATE_H = "def_ai_report_template_h.json"
        const val DEF_TEMPLATE_V = "def_ai_report_template_v.json"
        @Deprecated("弃用")
        const val DEF_ACTION = "def_ai_report_action.json"
    }
}

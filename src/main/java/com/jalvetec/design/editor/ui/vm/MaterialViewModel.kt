/*
 * Loads editor materials through CommonApi, which is built from the Retrofit instance that
 * UnclassedRouter supplies. Text effects and templates go through request with a result lambda:
 * text effects are passed to a caller callback, and templates are posted to templateList. Filters
 * and file uploads instead return the LiveData that requestLiveData produces. The category,
 * paging, keyword and search fields hold state for callers, and of the SingleLiveEvent lists only
 * templateList is written in this class.
 */
package com.jalvetec.design.editor.ui.vm

import androidx.lifecycle.LiveData
import com.google.gson.Gson
import com.jalvetec.design.editor.common.api.CommonApi
import com.jalvetec.design.editor.common.bean.MaterialCategoryBean
import com.jalvetec.design.editor.common.bean.MaterialComponentBean
import com.jalvetec.design.editor.common.bean.TemplateBean
import com.jalvetec.design.editor.common.bean.TextEffectBean
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.base.BaseViewModel
import com.jalvetec.laihuacommon.event.SingleLiveEvent
import com.jalvetec.laihuacommon.mode.BaseResultData
import com.jalvetec.laihuapublic.entity.UploadFileBean
import com.jalvetec.xlog.JalvetecLogger
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

class MaterialViewModel : BaseViewModel() {
    val TAG = "MaterialViewModel"

    var categoryList = SingleLiveEvent<List<MaterialCategoryBean>>() //一级二级目录
    var componentList = SingleLiveEvent<List<MaterialComponentBean>>() //素材列表
    var backgroundList = SingleLiveEvent<List<MaterialComponentBean>>() //背景列表
    var specialEffectsList = SingleLiveEvent<List<MaterialComponentBean>>() //特效列表
    var templateList = SingleLiveEvent<List<TemplateBean>>() //模板列表
    var searchComponentList = SingleLiveEvent<List<MaterialComponentBean>>() //搜索元件列表
    var searchBackgroundList = SingleLiveEvent<List<MaterialComponentBean>>() //搜索背景列表

    var categoryID: String? = null
    var categoryPID: String? = null
    var isSearch = false
    var pIndex = 1 //当前页数
    val sOfPage = 24 //每页条数
    val fPage = 24

    var keyword: String = ""
    var isRefresh = true
    var backgroundType = 0

    fun getTextEffectList(callback: (ArrayList<TextEffectBean>) -> Unit) {
        request({
            val commonApi = UnclassedRouter.service.getCommonRetrofit().create(CommonApi::class.java)
            commonApi.getTextEffects(100, 100)
        }, { it: List<MaterialComponentBean>? ->
            val effects = ArrayList<TextEffectBean>()
            // Items with no description are dropped before indexing, so position is 1-based over
            // what remains. For example, with [A without description, B, C], B gets 1 and C gets
            // 2, and if B's JSON fails to parse it is logged and skipped while C still gets 2.
            it?.filter { !it.description.isNullOrEmpty() }?.forEachIndexed { index, bean ->
                try {
                    // The effect's settings are parsed from the description JSON, then id,
                    // thumbnail and pay type are copied from the list item.
                    val effect = Gson().fromJson(bean.description, TextEffectBean::class.java)
                    effect.effectSid = bean.id
                    effect.thumbnailUrl = bean.thumbnailUrl
                    effect.payType = bean.payType
                    effect.position = index + 1
                    effects.add(effect)
                } catch (e: Exception) {
                    JalvetecLogger.e(TAG, "json 解析失败 : ${bean.description}")
                    e.printStackTrace()
                }
            }
            // Runs even when the response is null, handing the caller an empty list.
            callback.invoke(effects)
        }, false)
    }

    fun getFilterList(): LiveData<BaseResultData<List<MaterialComponentBean>>> {
        return requestLiveData({
            val commonApi = UnclassedRouter.service.getCommonRetrofit().create(CommonApi::class.java)
            commonApi.getFilters(100, 100)
        }, false, true)
    }

    fun getTemplateList(typeId: Int) {
        request({
            val commonApi = UnclassedRouter.service.getCommonRetrofit().create(CommonApi::class.java)
            commonApi.getTemplateList(typeId)
        }, { it: List<TemplateBean>? ->
            if (it == null || it.isEmpty()) {
                templateList.postValue(emptyList())
            } else {
                templateList.postValue(it)
            }
        }, false)
    }

    fun uploadFile(file: File, mimeType: String, exception: (Exception) -> Unit): LiveData<BaseResultData<UploadFileBean>> {
        // toMediaTypeOrNull returns null for an unparseable mimeType instead of throwing, and the
        // part is sent under the form field "filename" with the file's own name.
        val requestBody = file.asRequestBody(mimeType.toMediaTypeOrNull())
        val body = MultipartBody.Part.createFormData("filename", file.name, requestBody)
        return requestLiveData({
            val commonApi = UnclassedRouter.service.getCommonRetrofit().create(CommonApi::class.java)
            commonApi.uploadFile(body)
        }, false, true, exception)
    }
}

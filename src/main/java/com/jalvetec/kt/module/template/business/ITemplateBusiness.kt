/*
 * Declares the template operations the app layer calls, each returning an RxJava Single, so a
 * caller subscribes once and gets one result or an error. Paged and filtered queries take either a
 * map the caller builds or default arguments. Kotlin overrides inherit their base defaults, so the
 * values here (styleId 1; page 1, size 20, type 3, direction 1) also apply to calls made on
 * TemplateBusiness. Collecting returns the raw Retrofit Response instead of a ResultData.
 */
package com.jalvetec.kt.module.template.business

import com.jalvetec.kt.module.entity.base.EmptyData
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.common.StyleData
import com.jalvetec.kt.module.entity.http.home.HomeTemplateCategory
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.kt.module.router.core.IJalveTecBusiness
import com.jalvetec.kt.module.router.template.abs.IPubTemplateBusiness

import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.FieldMap

/**
 * The two use-template methods that TemplateBusiness overrides come from the parent interfaces and
 * are not declared here.
 */
interface ITemplateBusiness : IJalveTecBusiness, IPubTemplateBusiness {

    /**
     * 获取模板分类列表
     */
    fun requestTemplateCategory(styleId: Int = 1): Single<ResultData<List<HomeTemplateCategory>>>

    /**
     * 获取模板列表
     */
    fun loadTemplateList(hashMap: HashMap<String, Any>): Single<ResultData<ArrayList<TemplateData>>>

    /**
     * 获取我的模板列表
     */
    fun loadMyTemplateList(hashMap: HashMap<String, Any>): Single<ResultData<ArrayList<TemplateData>>>

    /**
     * 获取模板详情
     */
    fun loadTemplateDetail(id:String):Single<ResultData<TemplateData>>

    /**
     * 获取模板风格列表
     */
    fun requestTemplateStyle(): Single<ResultData<List<StyleData>>>

    /**
     * 历史浏览记录
     */
    fun loadRecordTemplateBrowser(
            id: String
    ): Single<ResultData<EmptyData>>

    /**
     * 收藏模板
     */
    fun loadCollectTemplate(type: Int, id: String, isCancel: Int? = null): Single<Response<EmptyData>>


    /** 动态模板发布模板 **/
    fun requestPublishTemplate(@FieldMap params: HashMap<String, String>): Single<ResultData<Any>>

    /** 动态模板更新模板 **/
    fun requestUpdateTemplate(@FieldMap params: HashMap<String, String>): Single<ResultData<Any>>

    /**
     * 得到默认模板列表
     */
    fun requestMetaTemplateList(
            pIndex: Int = 1,
            sOfPage: Int = 20,
            type: Int = 3,
            direction: Int = 1,
            id: String? = null
    ): Single<ResultData<ArrayList<TemplateData>>>

}

/*
 * Declares template calls for categories, lists, details, favourites, browse records and use. The
 * two list queries take a free-form HashMap instead of typed arguments, so their key names must
 * match what the implementation reads.
 */
package com.jalvetec.business.ibusiness

import com.jalvetec.business.core.IJalveTecBusiness
import com.jalvetec.business.data.CodeData
import com.jalvetec.business.data.HomeTemplateCategory
import com.jalvetec.business.data.TemplateData
import com.jalvetec.business.data.template.TemplateUseBean
import com.jalvetec.laihuabase.model.EmptyData
import com.jalvetec.kt.module.entity.base.ResultData

import io.reactivex.Single

import java.util.ArrayList
import java.util.HashMap

/**
 * loadTemplateCategory defaults styleId to 1, while loadUseTemplateData takes a nullable styleId
 * with no default. loadUseTemplateData alone returns an unwrapped TemplateUseBean.
 */
interface ITemplateBusiness : IJalveTecBusiness {
    /**
     * 模版类目
     */
    fun loadTemplateCategory(styleId:Int = 1): Single<ResultData<List<HomeTemplateCategory>>>

    /**
     * 模版列表
     */
    fun loadTemplateList(hashMap: HashMap<String, Any>): Single<ResultData<ArrayList<TemplateData>>>

    /**
     * 最近使用模版列表
     */
    fun loadMyTemplateList(hashMap: HashMap<String, Any>): Single<ResultData<ArrayList<TemplateData>>>

    /**
     * 模版详情
     */
    fun loadTemplateDetail(id:String): Single<ResultData<TemplateData>>

    /**
     * 收藏模版
     */
    fun loadCollectTemplate(type:Int,id:String,isCancel: Int? = null): Single<ResultData<CodeData>>

    /**
     * 记录最近使用的模版
     */
    fun loadRecordTemplateBrowser(id:String):Single<ResultData<EmptyData>>

    /**
     * 使用模版
     */
    fun loadUseTemplateData(id: String,templateType:Int,styleId:Int?): Single<TemplateUseBean>

}

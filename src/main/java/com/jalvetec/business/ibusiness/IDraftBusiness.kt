/*
 * Declares draft calls for listing, opening, copying, deleting, retitling and uploading. Opening
 * returns a TemplateModel, or a String for H5 drafts. The source parameters default to fixed
 * labels that callers may override. Upload reports progress through a (progress, total) callback
 * and returns an unwrapped DraftUploadData.
 */
package com.jalvetec.business.ibusiness

import com.jalvetec.business.core.IJalveTecBusiness
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.business.data.DraftUploadData
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.laihuabase.model.TemplateModel

import io.reactivex.Single

/**
 * loadDraftList defaults to page 1 and a currentEndTime of 0, so a first-page call needs only the
 * type.
 */
interface IDraftBusiness : IJalveTecBusiness {
    /**
     * 草稿列表
     */
    fun loadDraftList(type:Int, pageNum: Int = 1, currentEndTime:Long = 0): Single<ResultData<List<DraftEntity>>>

    /**
     * 打开草稿
     */
    fun loadOpenDraft(id:String,isLocal:Boolean = false,source:String = "作品-打开草稿"): Single<TemplateModel>

    /**
     * 打开H5草稿
     */
    fun loadOpenWebDraft(id:String,source:String = "作品-web草稿编辑"):Single<String>

    /**
     * 复制草稿
     */
    fun loadCopyDraft(id:String,platform:Int): Single<ResultData<String>>

    /**
     * 删除草稿
     */
    fun loadDeleteDraft(id:String,isLocal:Boolean = false):Single<ResultData<Any>>

    /**
     * 修改草稿标题
     */
    fun requestModifyDraftTitle(id:String,platform:Int, title:String):Single<ResultData<Any>>

    /**
     * 上传草稿
     */
    fun loadUploadDraft(id:String,isHiddenCloud:Boolean,progress:(progress:Int,total:Int)->Unit):Single<DraftUploadData>

}

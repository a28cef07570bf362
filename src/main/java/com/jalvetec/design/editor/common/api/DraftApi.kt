/*
 * Retrofit endpoints for a user's design drafts and the works exported from them. Each call is a
 * suspend function returning the shared BaseResultData wrapper. Drafts are read, synced, renamed,
 * limit-checked and deleted under laiiva/draft. Exports are created under laiiva/works, polled by
 * task id, and deleted by id.
 */
package com.jalvetec.design.editor.common.api

import com.jalvetec.design.editor.common.bean.DraftLimitBean
import com.jalvetec.design.editor.common.bean.ExportFileBean
import com.jalvetec.design.editor.common.bean.PayListBean
import com.jalvetec.design.editor.common.bean.SyncTemplateBean
import com.jalvetec.design.mydesign.model.UserDraftBean
import com.jalvetec.laihuacommon.mode.BaseResultData

import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface DraftApi {

    @GET("laiiva/draft")
    suspend fun getUserDraft(@Query("id") id: String): BaseResultData<UserDraftBean>

    /**
     * The ids argument fills the {id} path segment. Retrofit URL-encodes it, because encoded is
     * not set.
     */
    @DELETE("laiiva/draft/{id}")
    suspend fun deleteUserDraft(@Path("id") ids: String): BaseResultData<Any>

    //获取用户草稿数据限制
    @GET("laiiva/draft/limit")
    suspend fun userDraftLimit(): BaseResultData<DraftLimitBean>

    @FormUrlEncoded
    @POST("laiiva/draft/updateTitle")
    suspend fun updateTitle(@Field("id") id: String, @Field("title") title: String): BaseResultData<Any>

    /**
     * draftId defaults to an empty string rather than null, so Retrofit still sends the field.
     * userId and dataList have no default and must always be given.
     */
    @FormUrlEncoded
    @POST("laiiva/user/material/checkMaterial")
    suspend fun checkMaterial(
        @Field("draftId") draftId: String = "" ,
        @Field("userId") userId: String,
        @Field("dataList") dataList: String,
    ): BaseResultData<PayListBean>

    /**
     * draftId and draftData default to null, and Retrofit drops null fields. A call that passes
     * neither sends only type, width and height.
     */
    @POST("laiiva/works")
    @FormUrlEncoded
    suspend fun createExportFile(
        @Field("draftId") draftId: String? = null,//设计原稿id
        @Field("type") type: Int,//类型
        @Field("width") width: Int,//导出文件宽
        @Field("height") height: Int,//导出文件高
        @Field("draftData") draftData: String? = null,//草稿数据
    ): BaseResultData<ExportFileBean>

    /**
     * The payload comes back untyped, so callers must pull the progress fields out of the data
     * themselves.
     */
    @GET("laiiva/works/getProgress")
    suspend fun checkExportStatus(@Query("taskId") taskId: String): BaseResultData<Any>

    @DELETE("laiiva/works/{id}")
    suspend fun deleteExport(@Path("id") id: String): BaseResultData<Any>

    /**
     * direction, type, templateId and categoryId are left out of the form when null. unit falls
     * back to 0 when the caller omits it.
     */
    @POST("laiiva/draft")
    @FormUrlEncoded
    suspend fun syncUserDraft(
        @Field("id") id: String,
        @Field("title") title: String,
        @Field("direction") direction: Int?,
        @Field("data") data: String,
        @Field("width") width: Int,
        @Field("height") height: Int,
        @Field("unit") unit: Int = 0,
        @Field("thumbnailUrl") thumbnailUrl: String,
        @Field("type") type: Int?,
        @Field("templateId") templateId: Int?,
        @Field("categoryId") categoryId: Int?
    ): BaseResultData<SyncTemplateBean>

}

/*
 * Describes draft operations that return RxJava Singles of ResultData: listing with arbitrary
 * query parameters, loading one draft by id, uploading a field map, deleting by a path id and
 * renaming.
 */
package com.jalvetec.kt.module.api

import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.draft.DraftData
import com.jalvetec.kt.module.entity.http.draft.DraftUploadData
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface BaseDraftApi {
    /**
     * Every map entry becomes a query parameter, so callers choose the filter and paging keys.
     */
    fun loadDraftList(@QueryMap params: HashMap<String, Any>):
            Single<ResultData<List<DraftData>>>

    fun loadDraftDetail(@Query("id") id: String):
            Single<ResultData<DraftData>>

    fun loadUploadDraft(@FieldMap params: HashMap<String, Any>):
            Single<ResultData<DraftUploadData>>

    fun loadDeleteDraft(@Path("id") draftId: String): Single<ResultData<Any>>

    fun requestModifyDraftTitle(
        @Field("id")
        id: String,
        @Field("title")
        title: String
    ): Single<ResultData<Any>>
}

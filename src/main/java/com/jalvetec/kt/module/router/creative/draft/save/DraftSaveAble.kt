/*
 * Saves a model as a local draft entity, either as an RxJava Single or as a suspending call, using
 * a SaveDraftAdapter for type-specific details.
 */
package com.jalvetec.kt.module.router.creative.draft.save

import com.jalvetec.kt.module.database.entity.DraftEntity
import io.reactivex.Single

interface DraftSaveAble<T> {
    /**
     * 保存草稿到本地数据库
     */
    fun saveDraft(data: T,saveAdapter: SaveDraftAdapter<T>):Single<DraftEntity>

    /**
     * 保存草稿到本地数据库
     */
    suspend fun saveDraftWithContext(data: T,saveAdapter: SaveDraftAdapter<T>):DraftEntity
}

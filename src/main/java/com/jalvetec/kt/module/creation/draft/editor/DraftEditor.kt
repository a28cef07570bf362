/*
 * Declares the common contract for editing a draft, whether it is stored locally or in the cloud.
 * All edits return Completable or Single, so callers pick the threads, and failures reach them
 * through onError rather than as thrown exceptions.
 */
package com.jalvetec.kt.module.creation.draft.editor

import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.kt.module.router.creative.draft.copy.DraftCloneAble

import io.reactivex.Completable
import io.reactivex.Single

/**
 * desc   : 草稿编辑功能提供
 */
interface DraftEditor {

    val draftEntity: DraftEntity

    /**
     * 编辑草稿标题
     */
    fun editTitle(newTitle: String): Completable

    /**
     * 删除此草稿本身
     */
    fun deleteSelf(): Completable

    /**
     * 获取草稿json
     */
    fun getJsonData(): Single<String>

    /**
     * 获取草稿复制能力
     */
    fun draftCloneAble(): DraftCloneAble

}

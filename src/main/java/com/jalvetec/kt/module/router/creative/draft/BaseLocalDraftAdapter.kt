/*
 * Per-type draft contract: type id, model-to-draft-id lookup, and draft-id-to-save-path mapping.
 */
package com.jalvetec.kt.module.router.creative.draft

interface BaseLocalDraftAdapter<in T> {
    /**
     * 草稿类型id
     */
    fun draftTypeId(): Int
    /**
     * 从自定义模型中获取草稿id
     */
    fun getDraftId(model: T):String
    /**
     * 从草稿id获得草稿保存路径
     */
    fun getDraftSavePath(draftId: String):String
}

/*
 * Combines draft id and path lookups, JSON parsing and a setter for a fresh draft id; T is
 * invariant because it is both consumed and returned.
 */
package com.jalvetec.kt.module.router.creative.draft.copy

import com.jalvetec.kt.module.router.creative.draft.BaseLocalDraftAdapter
import com.jalvetec.kt.module.router.creative.draft.DraftConvertAbleAdapter

interface DraftCopyAdapter<T> : BaseLocalDraftAdapter<T>, DraftConvertAbleAdapter<T> {
    /**
     * 为复制的草稿模型设置新的草稿id
     */
    fun setDraftId(model: T, newDraftId: String)
}

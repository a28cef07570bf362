/*
 * Declares callbacks for draft actions: retitling, deleting one or many, refreshing, opening, and
 * reporting upload progress.
 */
package com.jalvetec.kt.module.creation.utils

import kotlin.Pair

interface IDraftOperation {
    /**
     * The pair holds the draft index first and the new title second.
     */
    fun onDraftModifyTitle(indexAndTitle: Pair<Int, String>)
    fun onDraftDelete(index: Int)
    fun onDraftBatchDelete(indexes: List<Int>)
    fun onDraftRefresh(isRefresh: Boolean)
    fun onDraftOpen(draftId: String)
    fun onDraftUploadStart()
    fun onDraftUploadProgress(progress: Int)
    fun onDraftUploadEnd()
}

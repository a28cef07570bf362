/*
 * Callback contract for draft actions: opening, refreshing, deleting one or several by index, and
 * renaming by index with a new title.
 */
package com.jalvetec.video.module.creation.utils

import com.jalvetec.video.module.entity.creative.IllustrateDraftModel

interface IDraftOperation {
    fun onDraftOpen(useNewDraftOpenModel: Boolean, data: Pair<String, IllustrateDraftModel>?)
    fun onDraftRefresh(data: Boolean)
    fun onDraftDelete(index: Int)
    fun onDraftModifyTitle(data: Pair<Int, String>)
    fun onDraftBatchDelete(data: List<Int>)
}

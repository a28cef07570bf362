/*
 * Extends the id and path contract with what saving needs from a model: an asynchronously produced
 * cover bitmap and an optional title.
 */
package com.jalvetec.kt.module.router.creative.draft.save

import android.graphics.Bitmap
import com.jalvetec.kt.module.router.creative.draft.BaseLocalDraftAdapter
import io.reactivex.Single

interface SaveDraftAdapter<T>:BaseLocalDraftAdapter<T> {
    /**
     * 获取封面bitmap
     */
    fun getCoverBitmap(data: T): Single<Bitmap>

    /**
     * 获取草稿标题
     * */
    fun getDraftTitle(data: T): String?
}

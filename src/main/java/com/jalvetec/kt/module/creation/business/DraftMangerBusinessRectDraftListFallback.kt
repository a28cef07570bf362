/*
 * Swallows the throwable and emits a code 200 result with an empty message and an empty draft
 * list, so list loading carries on.
 */
package com.jalvetec.kt.module.creation.business

import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.draft.DraftData

import io.reactivex.Single
import io.reactivex.SingleSource

internal object DraftMangerBusinessRectDraftListFallback:(Throwable)->SingleSource<out ResultData<List<DraftData>>> {
    override fun invoke(it: Throwable): SingleSource<out ResultData<List<DraftData>>> {
        return Single.just(ResultData(200,"",ArrayList(),0))
    }
}

/*
 * Turns any error from loading a draft list into a successful result with code 200, an empty
 * message and an empty list, so the stream never fails.
 */
package com.jalvetec.kt.module.creation.business

import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.draft.DraftData

import io.reactivex.Single
import io.reactivex.SingleSource

internal object DraftMangerBusinessDraftListFallback:(Throwable)->SingleSource<out ResultData<List<DraftData>>> {

    override fun invoke(it: Throwable): SingleSource<out ResultData<List<DraftData>>> {
        return Single.just(ResultData(200,"",ArrayList(),0))
    }
}

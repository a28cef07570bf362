/*
 * Maps any draft entity to a Single that emits true and ignores the entity's contents, so the step
 * always reads as success.
 */
package com.jalvetec.kt.module.creative.editor.activity

import com.jalvetec.kt.module.database.entity.DraftEntity
import io.reactivex.Single
import io.reactivex.SingleSource

internal object PublishActivityDraftDeletedMapper : (DraftEntity) -> SingleSource<out Boolean> {
    override fun invoke(it: DraftEntity): SingleSource<out Boolean> {
        return Single.just(true)
    }
}

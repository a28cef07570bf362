/*
 * Emits the template change JSON from TeamCoopMgr as a Single, and fails with
 * TeamDraftPresenter.JSONNullPointerException when that JSON is empty.
 */
package com.jalvetec.business.creation.team

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

internal object TeamDraftPresenterChangeJsonSource : SingleOnSubscribe<String> {
    override fun subscribe(it: SingleEmitter<String>) {
        val templateData = TeamCoopMgr.getTemplateChangeJson()
        if (templateData.isNotEmpty()) {
            it.onSuccess(templateData)
        } else {
            it.onError(TeamDraftPresenter.JSONNullPointerException("没有更改草稿"))
        }
    }
}

/*
 * Suspending function of a CoroutineScope that asks DraftApi to delete the draft with the wrapped
 * item's id and hands back the BaseResultData.
 */
package com.jalvetec.design.mydesign.ui

import com.jalvetec.design.mydesign.api.DraftApi
import com.jalvetec.design.mydesign.model.UserDraftBean
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.mode.BaseResultData
import kotlinx.coroutines.CoroutineScope

internal class MyDesignViewModelDeleteDraftRequest(
    private val item: UserDraftBean
) : suspend (CoroutineScope) -> BaseResultData<Any> {

    override suspend fun invoke(scope: CoroutineScope): BaseResultData<Any> {
        val api = UnclassedRouter.getService().getCommonRetrofit().create(DraftApi::class.java)
        // No local state changes here; item is read only for its id.
        return api.deleteUserDraft(item.id)
    }
}

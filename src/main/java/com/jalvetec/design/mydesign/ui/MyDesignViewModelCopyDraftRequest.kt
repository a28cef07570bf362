/*
 * Suspending function of a CoroutineScope that fetches, through DraftApi, the draft carrying the
 * same id as the wrapped userDraft.
 */
package com.jalvetec.design.mydesign.ui

import com.jalvetec.design.mydesign.api.DraftApi
import com.jalvetec.design.mydesign.model.UserDraftBean
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.mode.BaseResultData
import kotlinx.coroutines.CoroutineScope

internal class MyDesignViewModelCopyDraftRequest(
    private val userDraft: UserDraftBean
) : suspend (CoroutineScope) -> BaseResultData<UserDraftBean> {

    override suspend fun invoke(scope: CoroutineScope): BaseResultData<UserDraftBean> {
        val api = UnclassedRouter.getService().getCommonRetrofit().create(DraftApi::class.java)
        // Only userDraft.id is read, and the result goes back unchecked to the caller.
        return api.getUserDraft(userDraft.id)
    }
}

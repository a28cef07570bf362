/*
 * Suspending function of a LiveDataScope that requests page pIndex of drafts from DraftApi and
 * returns the list result as received.
 */
package com.jalvetec.design.mydesign.ui

import androidx.lifecycle.LiveDataScope
import com.jalvetec.design.mydesign.api.DraftApi
import com.jalvetec.design.mydesign.model.UserDraftBean
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.mode.BaseResultData

internal class MyDesignViewModelDraftPageRequest(
    private val pIndex: Int
) : suspend (LiveDataScope<BaseResultData<List<UserDraftBean>>>) -> BaseResultData<List<UserDraftBean>> {

    /**
     * The second slot, which the sized page request fills with sOfPage, is null here, along with
     * the rest.
     */
    override suspend fun invoke(scope: LiveDataScope<BaseResultData<List<UserDraftBean>>>): BaseResultData<List<UserDraftBean>> {
        val api = UnclassedRouter.getService().getCommonRetrofit().create(DraftApi::class.java)
        // the other filters are passed as explicit nulls, only the last one keeps its default
        return api.getUserDraft(pIndex, null, null, null, null)
    }
}

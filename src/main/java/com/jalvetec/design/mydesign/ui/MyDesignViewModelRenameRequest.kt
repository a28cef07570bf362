/*
 * Suspending function of a CoroutineScope that sends title to DraftApi as the new title for
 * draftBean's id and returns the BaseResultData.
 */
package com.jalvetec.design.mydesign.ui

import com.jalvetec.design.mydesign.api.DraftApi
import com.jalvetec.design.mydesign.model.UserDraftBean
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.mode.BaseResultData
import kotlinx.coroutines.CoroutineScope

internal class MyDesignViewModelRenameRequest(
    private val draftBean: UserDraftBean,
    private val title: String
) : suspend (CoroutineScope) -> BaseResultData<Any> {

    override suspend fun invoke(scope: CoroutineScope): BaseResultData<Any> {
        val api = UnclassedRouter.getService().getCommonRetrofit().create(DraftApi::class.java)
        // id!! throws NullPointerException before any request when the draft has no id.
        return api.updateTitle(draftBean.id!!, title)
    }
}

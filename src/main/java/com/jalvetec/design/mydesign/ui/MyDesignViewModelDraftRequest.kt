/*
 * Suspending function of a LiveDataScope that fetches the draft with the given id from DraftApi.
 */
package com.jalvetec.design.mydesign.ui

import androidx.lifecycle.LiveDataScope
import com.jalvetec.design.mydesign.api.DraftApi
import com.jalvetec.design.mydesign.model.UserDraftBean
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.mode.BaseResultData

internal class MyDesignViewModelDraftRequest(
    private val id: String
) : suspend (LiveDataScope<BaseResultData<UserDraftBean>>) -> BaseResultData<UserDraftBean> {

    override suspend fun invoke(scope: LiveDataScope<BaseResultData<UserDraftBean>>): BaseResultData<UserDraftBean> {
        val api = UnclassedRouter.getService().getCommonRetrofit().create(DraftApi::class.java)
        // Same lookup as the CoroutineScope variant, keyed by a bare id instead of a
        // UserDraftBean.
        return api.getUserDraft(id)
    }
}

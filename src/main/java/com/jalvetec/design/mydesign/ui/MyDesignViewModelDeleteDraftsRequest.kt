/*
 * Suspending function of a LiveDataScope that sends the ids string to DraftApi's delete endpoint
 * in one request and returns its BaseResultData.
 */
package com.jalvetec.design.mydesign.ui

import androidx.lifecycle.LiveDataScope
import com.jalvetec.design.mydesign.api.DraftApi
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.mode.BaseResultData

internal class MyDesignViewModelDeleteDraftsRequest(
    private val ids: String
) : suspend (LiveDataScope<BaseResultData<Any>>) -> BaseResultData<Any> {

    override suspend fun invoke(scope: LiveDataScope<BaseResultData<Any>>): BaseResultData<Any> {
        val api = UnclassedRouter.getService().getCommonRetrofit().create(DraftApi::class.java)
        // ids is passed through unchanged, in whatever form deleteUserDraft accepts.
        return api.deleteUserDraft(ids)
    }
}

/*
 * Suspending function of a LiveDataScope that requests page pIndex of drafts from DraftApi,
 * passing sOfPage as well.
 */
package com.jalvetec.design.mydesign.ui

import androidx.lifecycle.LiveDataScope
import com.jalvetec.design.mydesign.api.DraftApi
import com.jalvetec.design.mydesign.model.UserDraftBean
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.mode.BaseResultData

internal class MyDesignViewModelSizedDraftPageRequest(
    private val pIndex: Int,
    private val sOfPage: Int
) : suspend (LiveDataScope<BaseResultData<List<UserDraftBean>>>) -> BaseResultData<List<UserDraftBean>> {

    override suspend fun invoke(scope: LiveDataScope<BaseResultData<List<UserDraftBean>>>): BaseResultData<List<UserDraftBean>> {
        val api = UnclassedRouter.getService().getCommonRetrofit().create(DraftApi::class.java)
        // Matches the unsized page request except that sOfPage fills the second slot, which that
        // request leaves null.
        return api.getUserDraft(pIndex, sOfPage, null, null, null)
    }
}

/*
 * Performs the network call that syncs one draft: it creates DraftApi from the router service's
 * commonRetrofit and passes the draft's fields as arguments, leaving the coroutine scope unused.
 */
package com.jalvetec.design.mydesign.ui

import com.jalvetec.design.mydesign.api.DraftApi
import com.jalvetec.design.mydesign.model.SyncTemplateBean
import com.jalvetec.design.mydesign.model.UserDraftBean
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.mode.BaseResultData

import kotlinx.coroutines.CoroutineScope

class MyDesignViewModelSyncDraftRequest(
    private val template: UserDraftBean
) : suspend (CoroutineScope) -> BaseResultData<SyncTemplateBean> {
    override suspend fun invoke(scope: CoroutineScope): BaseResultData<SyncTemplateBean> {
        val api = UnclassedRouter.getService().commonRetrofit.create(DraftApi::class.java)
        // A null title or data throws NullPointerException before any request is made; the fixed
        // null and 0 arguments are sent for every draft.
        return api.syncUserDraft(
            template.id,
            template.title!!,
            null,
            template.data!!,
            template.width,
            template.height,
            0,
            template.thumbnailUrl,
            template.type,
            null,
            template.categoryId
        )
    }
}

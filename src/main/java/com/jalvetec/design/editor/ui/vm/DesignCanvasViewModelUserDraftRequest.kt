/*
 * A suspend function object for a LiveData builder that fetches one user draft by id and returns
 * the wrapped draft; the scope parameter is not touched.
 */
package com.jalvetec.design.editor.ui.vm

import androidx.lifecycle.LiveDataScope
import com.jalvetec.design.editor.common.api.DraftApi
import com.jalvetec.design.mydesign.model.UserDraftBean
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.mode.BaseResultData

internal class DesignCanvasViewModelUserDraftRequest(
    private val id: String
) : suspend (LiveDataScope<BaseResultData<UserDraftBean>>) -> BaseResultData<UserDraftBean> {

    override suspend fun invoke(scope: LiveDataScope<BaseResultData<UserDraftBean>>): BaseResultData<UserDraftBean> {
        // The DraftApi proxy comes from the common Retrofit instance provided through the router
        // service.
        val draftApi = UnclassedRouter.getService().getCommonRetrofit().create(DraftApi::class.java)
        return draftApi.getUserDraft(id)
    }
}

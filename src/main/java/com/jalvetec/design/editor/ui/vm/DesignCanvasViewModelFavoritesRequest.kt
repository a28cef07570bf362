/*
 * A suspend function object for a LiveData builder that sends a favorites request for an item type
 * and id and returns the server's wrapped response; the scope is not used.
 */
package com.jalvetec.design.editor.ui.vm

import androidx.lifecycle.LiveDataScope
import com.jalvetec.design.editor.common.api.CommonApi
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.mode.BaseResultData

internal class DesignCanvasViewModelFavoritesRequest(
    private val type: Int,
    private val id: String
) : suspend (LiveDataScope<BaseResultData<Any>>) -> BaseResultData<Any> {

    override suspend fun invoke(scope: LiveDataScope<BaseResultData<Any>>): BaseResultData<Any> {
        val commonApi = UnclassedRouter.getService().getCommonRetrofit().create(CommonApi::class.java)
        // A new CommonApi proxy is created from the shared Retrofit instance on every call.
        return commonApi.setFavorites(type, id)
    }
}

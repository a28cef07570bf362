/*
 * Sends a background picture's url and thumbnail url to MetaApi's relationUserBgPic call, as a
 * suspend function value that ignores its LiveDataScope argument.
 */
package com.jalvetec.design.editor.ui.vm

import androidx.lifecycle.LiveDataScope
import com.jalvetec.design.editor.common.api.MetaApi
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.mode.BaseResultData

internal class MetaViewModelRelationUserPicRequest(
    private val url: String,
    private val thumbnailUrl: String
) : suspend (LiveDataScope<BaseResultData<Any>>) -> BaseResultData<Any> {

    override suspend fun invoke(scope: LiveDataScope<BaseResultData<Any>>): BaseResultData<Any> {
        val service = UnclassedRouter.service.commonRetrofit.create(MetaApi::class.java)
        // Both strings go in constructor order, url before thumbnailUrl, with no checks made here.
        return service.relationUserBgPic(url, thumbnailUrl)
    }
}

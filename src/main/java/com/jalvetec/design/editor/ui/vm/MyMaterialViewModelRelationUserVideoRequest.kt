/*
 * Captures a video URL, its thumbnail URL and a direction value, then, when invoked as a suspend
 * function over a LiveDataScope, sends them through relationUserVideo and returns the response.
 */
package com.jalvetec.design.editor.ui.vm

import androidx.lifecycle.LiveDataScope
import com.jalvetec.design.editor.common.api.CommonApi
import com.jalvetec.design.editor.common.bean.UserMaterialBean
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.mode.BaseResultData

/**
 * Links an uploaded video to the user's materials.
 */
internal class MyMaterialViewModelRelationUserVideoRequest(
    private val url: String,
    private val thumbnailUrl: String,
    private val direction: Int
) : suspend (LiveDataScope<BaseResultData<UserMaterialBean>>) -> BaseResultData<UserMaterialBean> {

    override suspend fun invoke(scope: LiveDataScope<BaseResultData<UserMaterialBean>>): BaseResultData<UserMaterialBean> {
        val api = UnclassedRouter.getService().commonRetrofit.create(CommonApi::class.java)
        // direction is forwarded as given, with no range check here.
        return api.relationUserVideo(url, thumbnailUrl, direction)
    }
}

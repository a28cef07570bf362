/*
 * Turns the relationUserPic call into a suspend function over a LiveDataScope, capturing the
 * picture URL and its thumbnail URL at construction so the request can run later.
 */
package com.jalvetec.design.editor.ui.vm

import androidx.lifecycle.LiveDataScope
import com.jalvetec.design.editor.common.api.CommonApi
import com.jalvetec.design.editor.common.bean.UserMaterialBean
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.mode.BaseResultData

/**
 * Links an uploaded picture to the user's materials.
 */
internal class MyMaterialViewModelRelationUserPicRequest(
    private val url: String,
    private val thumbnailUrl: String
) : suspend (LiveDataScope<BaseResultData<UserMaterialBean>>) -> BaseResultData<UserMaterialBean> {

    override suspend fun invoke(scope: LiveDataScope<BaseResultData<UserMaterialBean>>): BaseResultData<UserMaterialBean> {
        val api = UnclassedRouter.getService().commonRetrofit.create(CommonApi::class.java)
        // Both URLs are sent unchanged, and the response is returned to the caller instead of
        // being emitted to the scope.
        return api.relationUserPic(url, thumbnailUrl)
    }
}

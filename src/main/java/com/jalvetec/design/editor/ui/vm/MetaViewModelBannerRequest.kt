/*
 * Wraps one banner request as a suspend function object holding the banner type; invoking it asks
 * the meta API for that type and returns the result without using the scope argument.
 */
package com.jalvetec.design.editor.ui.vm

import androidx.lifecycle.LiveDataScope
import com.jalvetec.design.editor.common.api.MetaApi
import com.jalvetec.design.editor.common.bean.MetaBannerBean
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.mode.BaseResultData

internal class MetaViewModelBannerRequest(
    private val type: Int
) : suspend (LiveDataScope<BaseResultData<List<MetaBannerBean>>>) -> BaseResultData<List<MetaBannerBean>> {

    override suspend fun invoke(scope: LiveDataScope<BaseResultData<List<MetaBannerBean>>>): BaseResultData<List<MetaBannerBean>> {
        // A new API proxy is built from the router's shared Retrofit service on every call.
        val api = UnclassedRouter.getService().commonRetrofit.create(MetaApi::class.java)
        return api.getBanner(type = type)
    }
}

/*
 * Wraps a request for backgrounds grouped by usage as a stateless suspend function object; the
 * scope argument is unused and the API result is returned as received.
 */
package com.jalvetec.design.editor.ui.vm

import androidx.lifecycle.LiveDataScope
import com.jalvetec.design.editor.common.api.MetaApi
import com.jalvetec.design.editor.common.bean.BgUsageBean
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.mode.BaseResultData

internal class MetaViewModelBgByUsageRequest :
    suspend (LiveDataScope<BaseResultData<List<BgUsageBean>>>) -> BaseResultData<List<BgUsageBean>> {

    override suspend fun invoke(scope: LiveDataScope<BaseResultData<List<BgUsageBean>>>): BaseResultData<List<BgUsageBean>> {
        val api = UnclassedRouter.getService().commonRetrofit.create(MetaApi::class.java)
        // All three arguments are constants, so every invocation sends the same request.
        return api.getByUsage(1, 1000, 1000)
    }
}

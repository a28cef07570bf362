/*
 * Fetches the server time from MetaApi as a suspend function value; the LiveDataScope argument is
 * ignored.
 */
package com.jalvetec.design.editor.ui.vm

import androidx.lifecycle.LiveDataScope
import com.jalvetec.design.editor.common.api.MetaApi
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.mode.BaseResultData

internal class MetaViewModelGetServiceSystemTimeClosure :
    suspend (LiveDataScope<BaseResultData<Long>>) -> BaseResultData<Long> {

    override suspend fun invoke(scope: LiveDataScope<BaseResultData<Long>>): BaseResultData<Long> {
        // Builds a new MetaApi proxy from the shared Retrofit on each invocation.
        val service = UnclassedRouter.service.commonRetrofit.create(MetaApi::class.java)
        return service.getServiceTime()
    }
}

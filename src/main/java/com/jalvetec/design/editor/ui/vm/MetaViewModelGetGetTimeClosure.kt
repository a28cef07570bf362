/*
 * Wraps the meta API's getGetTime call as a suspend function object with no state; invoking it
 * builds the API proxy from the shared Retrofit service and returns the result, leaving the scope
 * unused.
 */
package com.jalvetec.design.editor.ui.vm

import androidx.lifecycle.LiveDataScope
import com.jalvetec.design.editor.common.api.MetaApi
import com.jalvetec.design.editor.common.bean.GetTimeBean
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.mode.BaseResultData

internal class MetaViewModelGetGetTimeClosure :
    suspend (LiveDataScope<BaseResultData<GetTimeBean>>) -> BaseResultData<GetTimeBean> {

    override suspend fun invoke(scope: LiveDataScope<BaseResultData<GetTimeBean>>): BaseResultData<GetTimeBean> {
        val api = UnclassedRouter.getService().commonRetrofit.create(MetaApi::class.java)
        return api.getGetTime()
    }
}

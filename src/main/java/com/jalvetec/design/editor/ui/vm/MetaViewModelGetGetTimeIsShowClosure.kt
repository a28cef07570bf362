/*
 * Runs the meta API's getGetTimeIsShow call as a stateless suspend function object; each
 * invocation creates the API proxy from the router's shared Retrofit service and returns the
 * server result untouched, with the scope unused.
 */
package com.jalvetec.design.editor.ui.vm

import androidx.lifecycle.LiveDataScope
import com.jalvetec.design.editor.common.api.MetaApi
import com.jalvetec.design.editor.common.bean.GetTimeIsShowBean
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.mode.BaseResultData

internal class MetaViewModelGetGetTimeIsShowClosure :
    suspend (LiveDataScope<BaseResultData<GetTimeIsShowBean>>) -> BaseResultData<GetTimeIsShowBean> {

    override suspend fun invoke(scope: LiveDataScope<BaseResultData<GetTimeIsShowBean>>): BaseResultData<GetTimeIsShowBean> {
        val api = UnclassedRouter.getService().commonRetrofit.create(MetaApi::class.java)
        return api.getGetTimeIsShow()
    }
}

/*
 * Wraps a request for a single role action material as a suspend function object holding a
 * chartlet type and an id, both nullable; invoking it queries the meta API and returns the result,
 * ignoring the scope.
 */
package com.jalvetec.design.editor.ui.vm

import androidx.lifecycle.LiveDataScope
import com.jalvetec.design.editor.common.api.MetaApi
import com.jalvetec.design.editor.common.bean.RoleWithActionBean
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.mode.BaseResultData

internal class MetaViewModelRoleActionRequest(
    private val chartletType: Int?,
    private val id: String?
) : suspend (LiveDataScope<BaseResultData<RoleWithActionBean>>) -> BaseResultData<RoleWithActionBean> {

    override suspend fun invoke(scope: LiveDataScope<BaseResultData<RoleWithActionBean>>): BaseResultData<RoleWithActionBean> {
        val api = UnclassedRouter.getService().commonRetrofit.create(MetaApi::class.java)
        // Both values are forwarded unchecked, nulls included.
        return api.getRoleActionMaterial(chartletType = chartletType, id = id)
    }
}

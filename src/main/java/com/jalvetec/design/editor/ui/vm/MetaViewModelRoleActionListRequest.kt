/*
 * Wraps a paged request for role action lists as a suspend function object; type, category and
 * page index are fixed at construction, and invoking it queries the meta API and returns its
 * result while ignoring the scope.
 */
package com.jalvetec.design.editor.ui.vm

import androidx.lifecycle.LiveDataScope
import com.jalvetec.design.editor.common.api.MetaApi
import com.jalvetec.design.editor.common.bean.RoleWithActionBean
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.mode.BaseResultData

internal class MetaViewModelRoleActionListRequest(
    private val type: Int?,
    private val category: Int,
    private val pIndex: Int
) : suspend (LiveDataScope<BaseResultData<List<RoleWithActionBean>>>) -> BaseResultData<List<RoleWithActionBean>> {

    override suspend fun invoke(scope: LiveDataScope<BaseResultData<List<RoleWithActionBean>>>): BaseResultData<List<RoleWithActionBean>> {
        val api = UnclassedRouter.getService().commonRetrofit.create(MetaApi::class.java)
        // Page size is fixed at 20, and a null type is passed through as is.
        return api.getListRoleActionMaterial(type = type, category = category, sOfPage = 20, pIndex = pIndex)
    }
}

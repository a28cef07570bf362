/*
 * Requests a page of roles with their actions from getBusinessCardRoleComponent2, using query
 * options fixed at construction; the LiveDataScope argument is unused.
 */
package com.jalvetec.design.editor.ui.vm

import androidx.lifecycle.LiveDataScope
import com.jalvetec.design.editor.common.api.MetaApi
import com.jalvetec.design.editor.common.bean.RoleWithActionBean
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.mode.BaseResultData

internal class MetaViewModelUserRoleRequest(
    private val fPage: Int?,
    private val pIndex: Int,
    private val isPrivate: String?,
    private val id: String?,
    private val recommend: Int?,
    private val sceneType: Int?,
    private val category: String?
) : suspend (LiveDataScope<BaseResultData<List<RoleWithActionBean>>>) -> BaseResultData<List<RoleWithActionBean>> {

    override suspend fun invoke(scope: LiveDataScope<BaseResultData<List<RoleWithActionBean>>>): BaseResultData<List<RoleWithActionBean>> {
        val service = UnclassedRouter.service.commonRetrofit.create(MetaApi::class.java)
        // A null fPage falls back to 24, while fPage 10 gives pSize 10.
        val pSize = fPage ?: 24
        // The second argument is 24 whatever fPage holds; a null isPrivate is sent as "0", while
        // id, recommend, sceneType and category pass through even when null.
        return service.getBusinessCardRoleComponent2(pIndex, 24, pSize, isPrivate ?: "0", id, recommend, sceneType = sceneType, category = category)
    }
}

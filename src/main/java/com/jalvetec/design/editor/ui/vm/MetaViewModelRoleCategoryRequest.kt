/*
 * Loads the role categories from MetaApi as a suspend function value; it takes no constructor
 * parameters and ignores the LiveDataScope it is invoked with.
 */
package com.jalvetec.design.editor.ui.vm

import androidx.lifecycle.LiveDataScope
import com.jalvetec.design.editor.common.api.MetaApi
import com.jalvetec.design.editor.common.bean.RoleCategory
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.mode.BaseResultData

internal class MetaViewModelRoleCategoryRequest :
    suspend (LiveDataScope<BaseResultData<List<RoleCategory>>>) -> BaseResultData<List<RoleCategory>> {

    override suspend fun invoke(scope: LiveDataScope<BaseResultData<List<RoleCategory>>>): BaseResultData<List<RoleCategory>> {
        val service = UnclassedRouter.service.commonRetrofit.create(MetaApi::class.java)
        // The server's result, list included, is returned without filtering.
        return service.getRoleCategory()
    }
}

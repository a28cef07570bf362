/*
 * Asks MetaApi to recreate one role, packaged as a suspend function value whose LiveDataScope
 * argument goes unused.
 */
package com.jalvetec.design.editor.ui.vm

import androidx.lifecycle.LiveDataScope
import com.jalvetec.design.editor.common.api.MetaApi
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.mode.BaseResultData

internal class MetaViewModelRecreateRoleRequest(
    private val roleId: Int
) : suspend (LiveDataScope<BaseResultData<Any>>) -> BaseResultData<Any> {

    override suspend fun invoke(scope: LiveDataScope<BaseResultData<Any>>): BaseResultData<Any> {
        val service = UnclassedRouter.service.commonRetrofit.create(MetaApi::class.java)
        // The role id fixed at construction is passed through, and the response is returned as is.
        return service.recreateRole(roleId)
    }
}

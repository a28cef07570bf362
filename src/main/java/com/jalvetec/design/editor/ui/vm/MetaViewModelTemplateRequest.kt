/*
 * Wraps a chartlet template request as a suspend function object holding an optional template id;
 * invoking it queries the meta API and returns the list result as received, leaving the scope
 * unused.
 */
package com.jalvetec.design.editor.ui.vm

import androidx.lifecycle.LiveDataScope
import com.jalvetec.design.editor.common.api.MetaApi
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.mode.BaseResultData
import com.jalvetec.laihuapublic.entity.DesignTemplate

internal class MetaViewModelTemplateRequest(
    private val templateId: String?
) : suspend (LiveDataScope<BaseResultData<List<DesignTemplate>>>) -> BaseResultData<List<DesignTemplate>> {

    override suspend fun invoke(scope: LiveDataScope<BaseResultData<List<DesignTemplate>>>): BaseResultData<List<DesignTemplate>> {
        val api = UnclassedRouter.getService().commonRetrofit.create(MetaApi::class.java)
        // The first argument is always 1; only the id varies between instances.
        return api.getChartletTemplate(1, id = templateId)
    }
}

/*
 * A suspend function object that fetches template tag categories: each call builds TemplateApi
 * from the router's common Retrofit and returns its response unchanged.
 */
package com.jalvetec.design.template.viewmodel

import androidx.lifecycle.LiveDataScope
import com.jalvetec.design.template.api.TemplateApi
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.mode.BaseResultData
import com.jalvetec.laihuapublic.entity.CategoryBean

/** Loads the template tags through the common retrofit instance. */
internal class TemplateViewModelTemplateTagRequest :
    suspend (LiveDataScope<BaseResultData<List<CategoryBean>>>) -> BaseResultData<List<CategoryBean>> {

    /**
     * The scope argument is never used; the result is returned rather than emitted.
     */
    override suspend fun invoke(scope: LiveDataScope<BaseResultData<List<CategoryBean>>>): BaseResultData<List<CategoryBean>> {
        val api = UnclassedRouter.getService().getCommonRetrofit().create(TemplateApi::class.java)
        return api.getTemplateTag()
    }
}

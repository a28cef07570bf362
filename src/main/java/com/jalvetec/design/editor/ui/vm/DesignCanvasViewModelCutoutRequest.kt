/*
 * A suspend function object for a LiveData builder that asks the cutout endpoint to process an
 * image URL and returns the wrapped string result; the scope argument is not read.
 */
package com.jalvetec.design.editor.ui.vm

import androidx.lifecycle.LiveDataScope
import com.jalvetec.design.editor.common.api.OtherApi
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.mode.BaseResultData

internal class DesignCanvasViewModelCutoutRequest(
    private val imageUrl: String
) : suspend (LiveDataScope<BaseResultData<String>>) -> BaseResultData<String> {

    override suspend fun invoke(scope: LiveDataScope<BaseResultData<String>>): BaseResultData<String> {
        val otherApi: OtherApi = UnclassedRouter.getService().getCommonRetrofit().create(OtherApi::class.java)
        // Only the URL and type 2 are supplied; the three middle arguments are passed as null.
        return otherApi.getCutoutData(imageUrl, null, null, null, type = 2)
    }
}

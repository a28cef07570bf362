/*
 * Wraps the fetch of one page of cloud videos as a suspend function object; the page index is
 * fixed at construction, and invoking it queries the meta API and returns its result, ignoring the
 * scope.
 */
package com.jalvetec.design.editor.ui.vm

import androidx.lifecycle.LiveDataScope
import com.jalvetec.design.editor.common.api.MetaApi
import com.jalvetec.design.editor.common.bean.CloudVideo
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.mode.BaseResultData

internal class MetaViewModelCloudVideoRequest(
    private val pIndex: Int
) : suspend (LiveDataScope<BaseResultData<List<CloudVideo>>>) -> BaseResultData<List<CloudVideo>> {

    override suspend fun invoke(scope: LiveDataScope<BaseResultData<List<CloudVideo>>>): BaseResultData<List<CloudVideo>> {
        val api = UnclassedRouter.getService().commonRetrofit.create(MetaApi::class.java)
        // Only pIndex varies between instances; the other four arguments are constants.
        return api.getCloudVideo(pIndex, 20, 20, 27,1)
    }
}

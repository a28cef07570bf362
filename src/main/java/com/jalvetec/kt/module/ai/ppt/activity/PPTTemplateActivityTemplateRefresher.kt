/*
 * Suspend callback bound to a PPTTemplateActivity that resets the view model's template data, then
 * requests it again.
 */
package com.jalvetec.kt.module.ai.ppt.activity

import com.jalvetec.xlog.JalvetecLogger
import kotlinx.coroutines.CoroutineScope

internal class PPTTemplateActivityTemplateRefresher(
    private val activity: PPTTemplateActivity
) : suspend (CoroutineScope) -> Unit {

    // Clears the current templates and requests them again for the selected filters
    override suspend fun invoke(scope: CoroutineScope) {
        JalvetecLogger.i("刷新了")
        activity.mViewModel.cleanPPTTemplateData()
        // Runs after the clear, passing the view model's own current scene, style and color types
        // back into the request.
        activity.mViewModel.getTemplateNext(
            activity.mViewModel.sceneType,
            activity.mViewModel.styleType,
            activity.mViewModel.colorType
        )
    }
}

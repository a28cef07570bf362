/*
 * Suspend block that reloads templates from scratch: it clears the view model's template data,
 * then requests templates again with the scene, style and color values the view model already
 * holds.
 */
package com.jalvetec.kt.module.ai.ppt.activity

import com.jalvetec.xlog.JalvetecLogger
import kotlinx.coroutines.CoroutineScope

/**
 * 刷新方法
 *
 */
internal class KTTemplateGenKtActivityTemplateRefresher(
    private val activity: KTTemplateGenKtActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        JalvetecLogger.i("刷新了")
        activity.mViewModel.cleanPPTTemplateData()
        activity.mViewModel.getTemplateNext(
            activity.mViewModel.sceneType, activity.mViewModel.styleType, activity.mViewModel.colorType)
    }
}

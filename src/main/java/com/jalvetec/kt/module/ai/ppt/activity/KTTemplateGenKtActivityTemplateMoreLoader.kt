/*
 * Suspend block that logs a message, then asks the activity's view model for the next page of
 * templates.
 */
package com.jalvetec.kt.module.ai.ppt.activity

import com.jalvetec.xlog.JalvetecLogger
import kotlinx.coroutines.CoroutineScope

/***加载更多接口*/
internal class KTTemplateGenKtActivityTemplateMoreLoader(
    private val activity: KTTemplateGenKtActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        JalvetecLogger.i("加载更多了")
        activity.mViewModel.getPPTTemplateLoadMore()
    }
}

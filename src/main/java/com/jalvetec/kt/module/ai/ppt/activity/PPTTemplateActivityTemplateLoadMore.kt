/*
 * Suspend callback bound to a PPTTemplateActivity that logs, then asks the activity's view model
 * for more templates.
 */
package com.jalvetec.kt.module.ai.ppt.activity

import com.jalvetec.xlog.JalvetecLogger
import kotlinx.coroutines.CoroutineScope

internal class PPTTemplateActivityTemplateLoadMore(
    private val activity: PPTTemplateActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        JalvetecLogger.i("加载更多了")
        // No work is done beyond this call, and the scope argument is not read.
        activity.mViewModel.getPPTTemplateLoadMore()
    }
}

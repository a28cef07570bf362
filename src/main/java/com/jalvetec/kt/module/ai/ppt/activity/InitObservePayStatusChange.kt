/*
 * Suspending extension that hands a payment result to the AI point view model along with this
 * activity.
 */
package com.jalvetec.kt.module.ai.ppt.activity

import com.jalvetec.kt.module.entity.http.pay.PayResultInfoEntity

internal suspend fun PreviewVideoKTTemplateActivity.observePayStatusChange(result: PayResultInfoEntity) {
    aiPointHelpViewModel.onListenerPayStatusChange(this, result)
}

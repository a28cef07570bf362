/*
 * Continues export after the sensitivity check. An editable template opens the template edit
 * screen for a result, passing the source type, the source value and the template itself. A
 * template that cannot be edited asks the AI point view model for point info instead.
 */
package com.jalvetec.kt.module.ai.ppt.activity

import com.jalvetec.kt.module.router.core.ARouterManager

internal suspend fun PreviewVideoKTTemplateActivity.checkSensitiveExportCoroutine(
    fromType: String,
    fromValue: String
) {
    // With no template entity set, nothing happens at all.
    val template = templateEntity ?: return
    if (template.canEdit()) {
        ARouterManager.navigationForResult(
            this,
            "/kt_ai_ppt/aiPPTTemplateEditKt",
            "PPTPrecisCreateType" to fromType,
            "PPTPrecisValue" to fromValue,
            "data" to template,
            activityResult = CheckSensitiveNavigationResult(this)
        )
    } else {
        aiPointHelpViewModel.getAiPointInfoHelp(this, 0)
    }
}

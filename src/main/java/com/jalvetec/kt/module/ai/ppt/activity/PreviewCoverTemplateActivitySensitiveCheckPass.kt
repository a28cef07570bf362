/*
 * Suspending handler run after the sensitive check passes; it opens the precise PPT page. Content
 * and file sources first show a generation-type dialog, whose confirmed type becomes the page's
 * third argument. Every other source passes its own fromType in that position.
 */
package com.jalvetec.kt.module.ai.ppt.activity

import com.jalvetec.kt.module.ai.ppt.dialog.GenerateTypeSelectDialog

class PreviewCoverTemplateActivitySensitiveCheckPass(
    private val fromType: String,
    private val activity: PreviewCoverTemplateActivity,
    private val fromValue: String,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // Content and file sources let the user pick a generation type first
        if (fromType == "PPTPrecisFromTypeContent" || fromType == "PPTPrecisFromTypeFile") {
            val dialog = GenerateTypeSelectDialog()
            dialog.selectTypeConfirmAction = { type ->
                activity.openPPTPrecisePage(fromType, fromValue, type)
            }
            dialog.show(activity.supportFragmentManager, "GenerateTypeSelectDialog1")
        } else {
            activity.openPPTPrecisePage(fromType, fromValue, fromType)
        }
    }
}

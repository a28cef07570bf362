/*
 * Handles the outcome of a sensitive-word check on talk content. It first closes the progress
 * dialog, then either exports at once or shows a tip dialog listing the flagged words. Both routes
 * export through the activity's gotoExport with the captured content and template. examine is true
 * only when the user confirms in the tip dialog.
 */
package com.jalvetec.kt.module.creative.editor.activity.aitalk

import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.kt.module.creative.core.model.bean.AiTalkContent
import com.jalvetec.kt.module.creative.editor.dialog.AiTalkVideoProcessDialog
import com.jalvetec.kt.module.creative.editor.dialog.SensitiveTipDialog
import com.jalvetec.kt.module.entity.local.creative.tempalte.TemplateModel
import com.jalvetec.xlog.JalvetecLogger

internal class AiTalkActivitySensitiveCheckResult(
    private val textCheckerDialog: AiTalkVideoProcessDialog,
    private val activity: AiTalkActivity,
    private val talkContent: List<AiTalkContent>,
    private val template: TemplateModel
) : (Boolean, List<String>?) -> Unit {
    override fun invoke(containsSensitive: Boolean, filteredWords: List<String>?) {
        // Dismissed before branching, so the progress dialog closes whatever the result.
        textCheckerDialog.dismiss()
        // A warning needs both the flag and a valid word list, so a flagged result without words
        // goes straight to export.
        if (containsSensitive && filteredWords.isValid()) {
            JalvetecLogger.e("包含敏感词")
            val tipDialog = SensitiveTipDialog().apply {
                stringList = filteredWords
            }
            // Cancelling runs no export.
            tipDialog.onClickCancel = { }
            tipDialog.onClickCommit = {
                activity.gotoExport(
                    examine = true,
                    talkContent = talkContent,
                    template = template
                )
            }
            tipDialog.show(activity.supportFragmentManager, "SensitiveTipDialog")
        } else {
            JalvetecLogger.i("不包含敏感词")
            // A clean result exports at once with examine false.
            activity.gotoExport(
                examine = false,
                talkContent = talkContent,
                template = template
            )
        }
    }

}

/*
 * Callback that sets RESULT_OK and then finishes the activity; setResult must come before finish
 * for the caller to receive it.
 */
package com.jalvetec.kt.module.ai.ppt.activity

import android.app.Activity

internal class TemplateKTEditActivityExportViewNow(private val activity: TemplateKTEditActivity) : () -> Unit {
    override fun invoke() {
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}

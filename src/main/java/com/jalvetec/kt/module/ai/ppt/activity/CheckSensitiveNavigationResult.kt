/*
 * Navigation result callback that closes the preview activity only when the edit screen reports
 * success; the returned intent is ignored.
 */
package com.jalvetec.kt.module.ai.ppt.activity

import android.content.Intent

internal class CheckSensitiveNavigationResult(private val activity: PreviewVideoKTTemplateActivity) : Function2<Boolean, Intent?, Unit> {
    override fun invoke(result: Boolean, intent: Intent?) {
        if (result) activity.finish()
    }
}

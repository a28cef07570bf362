/*
 * Callback that sets RESULT_OK before finishing the activity, so the launching screen receives
 * success.
 */
package com.jalvetec.kt.module.ai.ppt.activity

import android.app.Activity

internal class InitObserveResultFinish(private val activity: PreviewVideoKTTemplateActivity) : Function0<Unit> {
    override fun invoke() {
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}

/*
 * Callback object that hides the preview activity's loading dialog when invoked.
 */
package com.jalvetec.kt.module.ai.ppt.activity

internal class CheckSensitiveDismissLoading(private val activity: PreviewVideoKTTemplateActivity) : Function0<Unit> {
    override fun invoke() = activity.dismissLoadingDialog()

}

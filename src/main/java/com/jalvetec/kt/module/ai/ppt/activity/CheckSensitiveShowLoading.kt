/*
 * Callback that shows the activity's loading dialog with a fixed checking message.
 */
package com.jalvetec.kt.module.ai.ppt.activity

internal class CheckSensitiveShowLoading(private val activity: PreviewVideoKTTemplateActivity) : Function0<Unit> {
    override fun invoke() = activity.showLoadingDialog("正在检测")

}

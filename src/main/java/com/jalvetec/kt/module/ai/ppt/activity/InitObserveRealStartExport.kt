/*
 * Callback that starts the activity's real export when invoked.
 */
package com.jalvetec.kt.module.ai.ppt.activity

internal class InitObserveRealStartExport(private val activity: PreviewVideoKTTemplateActivity) : Function0<Unit> {
    override fun invoke() = activity.realStartExport()

}

/*
 * Callback that simply finishes the preview activity when invoked.
 */
package com.jalvetec.kt.module.ai.ppt.activity

internal class InitViewFinish(private val activity: PreviewVideoKTTemplateActivity) : Function0<Unit> {
    override fun invoke() = activity.finish()
}

package com.jalvetec.kt.module.ai.ppt.activity

/** The export result's retry. */
internal class PreviewVideoKTTemplateActivityInitObserveClosure2x3(private val activity: PreviewVideoKTTemplateActivity) : () -> Unit {
    override fun invoke() {
        activity.realStartExport()
    }
}

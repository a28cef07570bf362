package com.jalvetec.kt.module.ai.ppt.activity

/** The export result's "view now": this screen closes. */
internal class PreviewVideoKTTemplateActivityInitObserveClosure2x1(private val activity: PreviewVideoKTTemplateActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}

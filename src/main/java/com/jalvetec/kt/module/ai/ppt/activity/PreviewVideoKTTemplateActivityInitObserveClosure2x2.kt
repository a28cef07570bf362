package com.jalvetec.kt.module.ai.ppt.activity

/** The export result's "view later": the screen stays. */
internal object PreviewVideoKTTemplateActivityInitObserveClosure2x2 : () -> Unit {
    override fun invoke() {
    }
}

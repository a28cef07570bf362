package com.jalvetec.kt.module.template.ui.template_list.special

internal class SpecialTemplateActivityInitViewListener1Closure1x1x1(private val activity: SpecialTemplateActivity): () -> Unit {
    override fun invoke() {
        // Defers the click to the activity's openCard1.
        activity.openCard1()
    }
}

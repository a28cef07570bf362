package com.jalvetec.kt.module.template.ui.template_list.special

internal class SpecialTemplateActivityInitViewListener2Closure1x1x1(private val activity: SpecialTemplateActivity): () ->Unit {
    override fun invoke() {
        // Defers the click to the activity's openCard2.
        activity.openCard2()
    }
}

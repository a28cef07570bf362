package com.jalvetec.kt.module.template.ui.template_center

class TemplateCenterActivityInitCardListener1Closure1x1x1(private val activity: TemplateCenterActivity) : () -> Unit {
    /**
     * Forwards the card click to the activity.
     */
    override fun invoke() {
        activity.openCard1()
    }
}

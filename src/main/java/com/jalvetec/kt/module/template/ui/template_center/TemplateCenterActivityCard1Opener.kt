/*
 * Callback that calls openCard1 on the activity it was given.
 */
package com.jalvetec.kt.module.template.ui.template_center

class TemplateCenterActivityCard1Opener(private val activity: TemplateCenterActivity) : () -> Unit {
    override fun invoke() {
        activity.openCard1()
    }
}

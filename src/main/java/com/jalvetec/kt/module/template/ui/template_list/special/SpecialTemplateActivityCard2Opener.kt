/*
 * A function value that calls SpecialTemplateActivity.openCard2 once per invoke.
 */
package com.jalvetec.kt.module.template.ui.template_list.special

internal class SpecialTemplateActivityCard2Opener(private val activity: SpecialTemplateActivity): () ->Unit {
    override fun invoke() {
        activity.openCard2()
    }
}

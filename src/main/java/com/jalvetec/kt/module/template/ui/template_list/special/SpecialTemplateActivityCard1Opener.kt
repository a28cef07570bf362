/*
 * A function value that calls SpecialTemplateActivity.openCard1 once per invoke.
 */
package com.jalvetec.kt.module.template.ui.template_list.special

internal class SpecialTemplateActivityCard1Opener(private val activity: SpecialTemplateActivity): () -> Unit {
    override fun invoke() {
        activity.openCard1()
    }
}

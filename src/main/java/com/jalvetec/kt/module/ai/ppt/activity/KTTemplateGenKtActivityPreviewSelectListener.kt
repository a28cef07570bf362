/*
 * On invoke, switches the next button to the bg_radius_12dp_fe3545 background and C_FFFFFF text
 * color, then calls the activity's onClickNextStep, so the restyling always happens before that
 * call.
 */
package com.jalvetec.kt.module.ai.ppt.activity

import com.jalvetec.framework.utils.ext.setTextColorResource

internal class KTTemplateGenKtActivityPreviewSelectListener(
    private val activity: KTTemplateGenKtActivity
) : () -> Unit {
    operator override fun invoke() {
        activity.layout.pptTemplateNext.apply {
            this.setBackgroundResource(com.jalvetec.kt.module.ai.ppt.R.drawable.bg_radius_12dp_fe3545)
            this.setTextColorResource(com.jalvetec.kt.module.base.R.color.C_FFFFFF)

        }
        activity.onClickNextStep()
    }
}

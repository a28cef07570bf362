/*
 * Callback for a preference result. Only when updated is true and the activity shows a recommend
 * template does it call notifyConfigChange.
 */
package com.jalvetec.kt.module.template.ui.template_list.special

import android.content.Intent

internal class SpecialTemplateActivityPreferenceResultHandler(private val activity: SpecialTemplateActivity) : (Boolean, Intent?) -> Unit {
    override fun invoke(updated: Boolean, data: Intent?) {
        if (updated && activity.isRecommend) {
            activity.notifyConfigChange()
        }
    }
}

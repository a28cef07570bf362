/*
 * On a tap, logs a tracking event with a fixed entry name, then opens the template center with a
 * fixed page-source label.
 */
package com.jalvetec.kt.module.anim.home.ui

import android.view.View
import com.jalvetec.kt.module.router.template.TemplateRouter
import com.jalvetec.operations.sensor.trackEventEntryName

internal object TemplateCenterClick : (View) -> Unit {
    override fun invoke(it: View) {
        trackEventEntryName("makeVideopageClick", "去模板中心看看")
        TemplateRouter.startTemplateCenterActivity(pageSource = "做视频页")
    }
}

/*
 * Handles the topic row's more link. It records the entry event, then opens the template center
 * with only a page source and no category id.
 */
package com.jalvetec.kt.module.anim.home.ui

import android.view.View
import com.jalvetec.kt.module.router.template.TemplateRouter
import com.jalvetec.operations.sensor.trackEventEntryName

object AnimHomeActivitySpecialMoreClick : (View) -> Unit {
    override fun invoke(it: View) {
        trackEventEntryName("makeVideopageClick", "模板专题-更多")
        TemplateRouter.startTemplateCenterActivity(pageSource = "做视频专题")
    }
}

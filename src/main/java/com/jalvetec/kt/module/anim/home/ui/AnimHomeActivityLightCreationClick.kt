/*
 * Click handler for the light-creation entry: it records a page-click event, then opens the simple
 * template list, passing its source label.
 */
package com.jalvetec.kt.module.anim.home.ui

import android.view.View

import com.jalvetec.kt.module.router.template.TemplateRouter
import com.jalvetec.operations.sensor.trackEventEntryName

internal object AnimHomeActivityLightCreationClick : ((View) -> Unit) {
    override fun invoke(it: View) {
        trackEventEntryName("makeVideopageClick", "轻创作")
        TemplateRouter.startSimpleTemplateListActivity("热门工具-轻创作")
    }
}

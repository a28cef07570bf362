/*
 * Click handler for the new-blank entry: it records a page-click event, then either shows the
 * creative guide or opens the direction picker.
 */
package com.jalvetec.kt.module.anim.home.ui

import android.view.View

import com.jalvetec.kt.module.router.creation.CreationRouter
import com.jalvetec.kt.module.router.creative.CreativeRouter
import com.jalvetec.operations.sensor.trackEventEntryName

internal class AnimHomeActivityNewBlankClick(
    private val activity: AnimHomeActivity
) : ((@ParameterName(
    name = "it"
) View) -> Unit) {
    override fun invoke(it: View) {
        trackEventEntryName("makeVideopageClick", "新建空白")
        // Skip the direction picker when the creative guide is shown instead
        if (CreationRouter.service.requestAnimCreativeGuide(activity, 0, source = "做视频首页")) {
            return
        }
        // Reached only when the guide request returns false, so each tap opens at most one of the
        // two screens.
        CreativeRouter.buildChooseDirection().navigation()
    }
}

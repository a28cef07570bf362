/*
 * Handles a tap on the home screen's import-PPT icon. It records a tracking event, then fetches
 * the PPT module's route by path to show its file-source dialog over the activity. It opens a file
 * browser for the index the user picks.
 */
package com.jalvetec.kt.module.anim.home.ui

import android.view.View

import com.jalvetec.kt.module.entity.local.ppt.FileTypeEnum
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.ppt.PPTRoute
import com.jalvetec.kt.module.router.ppt.PPTRouter
import com.jalvetec.operations.sensor.trackEventEntryName

internal class AnimHomeActivityImportPptClick(
    private val activity: AnimHomeActivity
) : ((@ParameterName(
    name = "it"
) View) -> Unit) {
    /**
     * The result is cast to PPTRoute, so the tap throws if that path yields no route of that type.
     */
    override fun invoke(it: View) {
        // The event is sent before the dialog appears, so the tap counts even if no source is
        // chosen.
        trackEventEntryName("makeVideopageClick", "导入PPT")
        (ARouterManager.navigation("/kt_ppt/provide") as PPTRoute).openPPTFileDialog(activity) { index: Int ->
            // Index 0 browses all files, anything else the WeChat/QQ files
            when (index) {
                0 -> PPTRouter.startFileAllActivity()
                else -> PPTRouter.startFileOtherActivity(FileTypeEnum.WechatQQ)
            }
        }
    }
}

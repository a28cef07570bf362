/*
 * Click handler for the toolbox entry that records a tracking event and then opens the applet.
 */
package com.jalvetec.kt.module.mine.ui.mine.ui

import android.view.View
import com.jalvetec.kt.module.router.home.HomeRouter
import com.jalvetec.operations.sensor.trackEventEntryName

internal object MineFragmentToolsClickListener : (View) -> Unit {
    override fun invoke(it: View) {
        // 处理点击工具箱到小程序
        trackEventEntryName("laipicAppMinepageClick", "工具箱")
        // The event is recorded before navigation, so it is sent even if starting the applet
        // fails.
        HomeRouter.startApplet()
    }
}

/*
 * Click handler for the record-video entry: it records a page-click event, then opens the video
 * home screen; the clicked view is unused.
 */
package com.jalvetec.kt.module.anim.home.ui

import android.view.View

import com.jalvetec.kt.module.router.video_home.VideoHomeRouter
import com.jalvetec.operations.sensor.trackEventEntryName

internal object AnimHomeActivityRecordVideoClick : ((View) -> Unit) {
    override fun invoke(it: View) {
        trackEventEntryName("makeVideopageClick", "录视频")
        VideoHomeRouter.startVideoHomeActivity()
    }
}

/*
 * Click handler for the video-edit entry: it records a page-click event, then builds the video
 * import page route and navigates to it.
 */
package com.jalvetec.kt.module.anim.home.ui

import android.view.View

import com.jalvetec.kt.module.router.video_editor.VideoEditorRouter
import com.jalvetec.operations.sensor.trackEventEntryName

internal object AnimHomeActivityVideoEditClick : ((View) -> Unit) {
    override fun invoke(it: View) {
        trackEventEntryName("makeVideopageClick", "视频剪辑")
        VideoEditorRouter.buildVideoImportPage().navigation()
    }
}

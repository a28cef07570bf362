/*
 * A parameterless callback object that asks the video-creative service to open the draft entry,
 * passing two fixed label strings.
 */
package com.jalvetec.kt.module.video.home.ui

import com.jalvetec.kt.module.router.video_creative.VideoCreativeRouter

internal object VideoHomeActivityDraftEntryOpener : Function0<Unit> {

    override fun invoke() {
        VideoCreativeRouter.getService()
            .openDraftEntryVideoCreative("我的草稿", "做视频-视频录制")
    }
}

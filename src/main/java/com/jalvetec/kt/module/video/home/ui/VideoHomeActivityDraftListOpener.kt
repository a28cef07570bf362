/*
 * A parameterless callback object that builds the video-draft route and navigates to it each time
 * it is invoked.
 */
package com.jalvetec.kt.module.video.home.ui

import com.jalvetec.kt.module.router.video_creation.VideoCreationRouter

internal object VideoHomeActivityDraftListOpener : Function0<Unit> {

    override fun invoke() {
        VideoCreationRouter.startVideoDraft().navigation()
    }
}

package com.jalvetec.kt.module.unclassed.ui.video

internal class ComVideoPlayActivityInitBottomCardViewClosure1x1x1(private val activity: ComVideoPlayActivity) : () -> Unit {
    override fun invoke() {
        // Starts playback on the full player when the closure runs.
        activity.layout.fullVideoPlayer.play()
    }
}

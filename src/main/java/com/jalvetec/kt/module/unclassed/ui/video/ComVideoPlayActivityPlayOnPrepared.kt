/*
 * Callback that starts the activity's full-screen video player each time it is invoked.
 */
package com.jalvetec.kt.module.unclassed.ui.video

internal class ComVideoPlayActivityPlayOnPrepared(private val activity: ComVideoPlayActivity) : () -> Unit {
    override fun invoke() {
        activity.layout.fullVideoPlayer.play()
    }
}

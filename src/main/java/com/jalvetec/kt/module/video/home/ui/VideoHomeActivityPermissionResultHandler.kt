/*
 * Handles the Boolean result of a permission request. True runs the stored callback, and false
 * makes the activity show its message explaining the camera, microphone and album access.
 */
package com.jalvetec.kt.module.video.home.ui

internal class VideoHomeActivityPermissionResultHandler(
    private val callback: () -> Unit,
    private val activity: VideoHomeActivity
) : Function1<Boolean, Unit> {

    override fun invoke(ret: Boolean) {
        if (ret) {
            this.callback()
        } else {
            activity.onPermissionDenny("我们需要访问摄像头、麦克风进行录制，访问相册保存作品")
        }
    }
}

/*
 * A suspending block that ignores its coroutine scope and only runs the activity's initVideoTrack.
 */
package com.jalvetec.kt.module.video_editor.edit

import kotlinx.coroutines.CoroutineScope

internal class VideoCutActivityVideoTrackInitializer(private val activity: VideoCutActivity) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.initVideoTrack()
    }
}

/*
 * A thin wrapper over the shared FastSeekFrameDecoderManager instance. One call passes it the
 * video paths, a failure callback and an optional progress callback to start importing. The other
 * call asks whether the manager reports itself initialized.
 */
package com.jalvetec.kt.module.video_editor.edit.utils

import android.content.Context
import com.jalvetec.media.video.fastseek.core.preview.FastSeekFrameDecoderManager

object VideoFastSeekPreInitialize {
    fun importVideosInitialize(
        context: Context,
        videoPaths: List<String>,
        preloadErr: () -> Unit,
        preloadCallback: ((Int) -> Unit)? = null
    ) {
        FastSeekFrameDecoderManager.manager.importVideosInitialize(context, videoPaths, preloadErr, preloadCallback)
    }

    fun isInitialized(): Boolean =
        FastSeekFrameDecoderManager.manager.isInitialized()
}

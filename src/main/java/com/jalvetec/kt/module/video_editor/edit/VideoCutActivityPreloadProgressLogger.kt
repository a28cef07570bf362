/*
 * A progress callback that writes each progress value it receives to the debug log.
 */
package com.jalvetec.kt.module.video_editor.edit

import com.jalvetec.xlog.JalvetecLogger

internal object VideoCutActivityPreloadProgressLogger : (Int) -> Unit {
    override fun invoke(progress: Int) {
        JalvetecLogger.d("加载进度:$progress")
    }
}

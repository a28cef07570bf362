/*
 * A no-argument callback that writes a fixed "load failed" error log line.
 */
package com.jalvetec.kt.module.video_editor.edit

import com.jalvetec.xlog.JalvetecLogger

internal object VideoCutActivityPreloadFailureLogger : () -> Unit {
    override fun invoke() {
        JalvetecLogger.e("加载失败!")
    }
}

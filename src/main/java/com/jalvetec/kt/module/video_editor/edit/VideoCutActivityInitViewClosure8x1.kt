package com.jalvetec.kt.module.video_editor.edit

import com.jalvetec.xlog.JalvetecLogger

internal object VideoCutActivityInitViewClosure8x1 : () -> Unit {
    /**
     * Failure callback for preloading; it only logs.
     */
    override fun invoke() {
        JalvetecLogger.e("加载失败!")
    }
}

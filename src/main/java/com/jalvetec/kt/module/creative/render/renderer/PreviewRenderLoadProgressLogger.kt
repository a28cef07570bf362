/*
 * Logs each progress update's read bytes over total at debug level; usable as any (ProgressInfo)
 * -> Unit callback.
 */
package com.jalvetec.kt.module.creative.render.renderer

import com.jalvetec.downloader.ProgressInfo
import com.jalvetec.xlog.JalvetecLogger

internal object PreviewRenderLoadProgressLogger: (ProgressInfo) -> Unit {
    override fun invoke(info: ProgressInfo) {
        JalvetecLogger.d("加载进度${info.readBytes}/${info.total}")
    }
}

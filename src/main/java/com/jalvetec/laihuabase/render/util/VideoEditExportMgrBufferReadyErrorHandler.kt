/*
 * An RxJava error consumer that logs an error, prints the stack trace, then cancels the
 * FasterVideoKit passed to it.
 */
package com.jalvetec.laihuabase.render.util

import com.jalvetec.laihuabase.video.FasterVideoKit
import com.jalvetec.xlog.JalvetecLogger

import io.reactivex.functions.Consumer

internal class VideoEditExportMgrBufferReadyErrorHandler(private val kit: FasterVideoKit): Consumer<Throwable> {
    override fun accept(err: Throwable) {
        JalvetecLogger.e("编码失败")
        err.printStackTrace()
        kit.cancel()
    }
}

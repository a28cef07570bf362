/*
 * An RxJava error consumer that prints the throwable's stack trace and then cancels the given
 * FasterVideoKit.
 */
package com.jalvetec.laihuabase.render.util

import com.jalvetec.laihuabase.video.FasterVideoKit

import io.reactivex.functions.Consumer

internal class VideoEditExportMgrDecodeCompleteErrorHandler(private val kit: FasterVideoKit) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        it.printStackTrace()
        kit.cancel()
    }
}

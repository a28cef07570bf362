/*
 * An RxJava error consumer that prints each received throwable's stack trace.
 */
package com.jalvetec.framework.utils.video

import io.reactivex.functions.Consumer

internal object FFmpegMediaMetadataRetrieverFrameErrorPrinter : Consumer<Throwable> {
    override fun accept(err: Throwable) {
        err.printStackTrace()
    }
}

/*
 * An RxJava error consumer that prints each throwable's stack trace.
 */
package com.jalvetec.framework.utils.video

import io.reactivex.functions.Consumer

internal object ExactMediaMetadataRetrieverDecodeErrorPrinter : Consumer<Throwable> {
    override fun accept(err: Throwable) {
        err.printStackTrace()
    }
}

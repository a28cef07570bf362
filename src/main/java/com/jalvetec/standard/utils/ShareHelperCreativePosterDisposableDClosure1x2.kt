package com.jalvetec.standard.utils

import io.reactivex.functions.Consumer

/**
 * Error consumer that only logs the stack trace, so the stream error does not go unhandled.
 */
internal object ShareHelperCreativePosterDisposableDClosure1x2 : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}

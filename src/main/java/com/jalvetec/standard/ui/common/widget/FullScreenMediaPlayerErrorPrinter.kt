/*
 * An RxJava error consumer that only prints the stack trace of each error it receives.
 */
package com.jalvetec.standard.ui.common.widget

import io.reactivex.functions.Consumer

internal object FullScreenMediaPlayerErrorPrinter : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        e.printStackTrace()
    }
}

/*
 * Error consumer for poster work that only prints the stack trace.
 */
package com.jalvetec.standard.utils

import io.reactivex.functions.Consumer

internal object ShareFunctionPosterErrorPrinter : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
    }
}

/*
 * Rx error consumer that only prints the throwable's stack trace.
 */
package com.jalvetec.standard.utils

import io.reactivex.functions.Consumer

internal object ShareHelperMaterialLoadErrorPrinter : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}

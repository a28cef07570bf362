/*
 * Rx error consumer that prints the stack trace and then reports failure by passing null to the
 * path callback.
 */
package com.jalvetec.standard.utils

import io.reactivex.functions.Consumer

internal class ShareHelperPosterErrorHandler(private val callback: (String?) -> Unit) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
        callback(null)
    }
}

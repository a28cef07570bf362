/*
 * RxJava error Consumer that prints each received Throwable's stack trace to standard error.
 */
package com.jalvetec.laihuabase.creative.previews

import io.reactivex.functions.Consumer

internal object PreviewTextureViewStartErrorPrinter : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        e.printStackTrace()
    }
}

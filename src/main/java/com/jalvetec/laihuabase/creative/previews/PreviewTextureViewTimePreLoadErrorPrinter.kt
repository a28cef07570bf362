/*
 * RxJava Throwable consumer that only prints the stack trace; nothing is rethrown.
 */
package com.jalvetec.laihuabase.creative.previews

import io.reactivex.functions.Consumer

internal object PreviewTextureViewTimePreLoadErrorPrinter : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        e.printStackTrace()
    }
}

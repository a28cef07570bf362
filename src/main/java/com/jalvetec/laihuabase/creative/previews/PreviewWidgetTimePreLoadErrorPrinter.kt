/*
 * Singleton RxJava Consumer whose only action is printing each received Throwable's stack trace.
 */
package com.jalvetec.laihuabase.creative.previews

import io.reactivex.functions.Consumer

internal object PreviewWidgetTimePreLoadErrorPrinter:Consumer<Throwable> {
    override fun accept(e: Throwable) {
        e.printStackTrace()
    }
}

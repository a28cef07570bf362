/*
 * A single RxJava error consumer that logs the throwable's localized message after a fixed prefix
 * and does not rethrow it.
 */
package com.jalvetec.laihuabase.creative.widget

import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.functions.Consumer

internal object CreativeElementViewPreloadErrorLogger :
    Consumer<Throwable> {
    override fun accept(t: Throwable) {
        JalvetecLogger.e("pre load error " + t.localizedMessage)
    }
}

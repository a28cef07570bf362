/*
 * Logs a failure to show the default cover as an error, with the throwable's localized message.
 */
package com.jalvetec.standard.ui.competition

import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.functions.Consumer

internal object EditInfoActivityDefaultCoverErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        JalvetecLogger.e("show default cover error :${t.localizedMessage}")
    }
}

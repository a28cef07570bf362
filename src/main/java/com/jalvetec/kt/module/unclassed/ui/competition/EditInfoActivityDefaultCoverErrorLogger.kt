/*
 * Logs an error with the message of a failure that occurred while showing the default cover.
 */
package com.jalvetec.kt.module.unclassed.ui.competition

import com.jalvetec.xlog.JalvetecLogger

internal object EditInfoActivityDefaultCoverErrorLogger: (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        JalvetecLogger.e("show default cover error :${e.localizedMessage}")
    }
}

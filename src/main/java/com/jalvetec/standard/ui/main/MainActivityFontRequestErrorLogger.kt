/*
 * Error callback for the font-list request; it only logs the throwable's message at error level.
 */
package com.jalvetec.standard.ui.main

import com.jalvetec.xlog.JalvetecLogger

internal object MainActivityFontRequestErrorLogger : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        JalvetecLogger.e(" request font failed ${it.message} ")
    }
}

/*
 * Error callback that logs the throwable's message as a warning, prefixed "requestGiveVip".
 */
package com.jalvetec.kt.module.home.ui.main

import com.jalvetec.xlog.JalvetecLogger

internal object MainPresenterRequestGiveVipDClosure2 : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        JalvetecLogger.w("requestGiveVip ${e.message}")
    }
}

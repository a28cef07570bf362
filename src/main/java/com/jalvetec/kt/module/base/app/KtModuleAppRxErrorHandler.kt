/*
 * Prints the stack trace, then logs the message as an error, or fixed text when null.
 */
package com.jalvetec.kt.module.base.app

import com.jalvetec.xlog.JalvetecLogger

internal object KtModuleAppRxErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        e.printStackTrace()
        JalvetecLogger.e("error handler : ${e.message ?: "throwable msg is null"} ")
    }
}

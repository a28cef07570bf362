/*
 * Error callback for the time check: prints the stack trace, then writes one debug log line.
 */
package com.jalvetec.kt.module.home.ui.main

import com.jalvetec.xlog.JalvetecLogger

internal object MainPresenterSyncServerTimeDClosure2 : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        it.printStackTrace()
        JalvetecLogger.d("和服务器校验时间失败")
    }
}

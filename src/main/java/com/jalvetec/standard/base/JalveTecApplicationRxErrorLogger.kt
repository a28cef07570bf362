/*
 * RxJava error consumer that writes a debug log under the JalveTecApplication tag, with a fixed
 * placeholder when the throwable has no message.
 */
package com.jalvetec.standard.base

import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.functions.Consumer

/**
 *  rx默认异常处理
 */
internal object JalveTecApplicationRxErrorLogger : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        JalvetecLogger.t("JalveTecApplication")
        JalvetecLogger.d("error handler : ${e.message ?: "throwable msg is null"} ")
    }
}

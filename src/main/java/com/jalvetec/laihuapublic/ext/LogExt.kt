/*
 * Sends debug and error messages to JalvetecLogger, and splits long debug messages into pieces of
 * at most LOG_MAXLENGTH characters.
 */
package com.jalvetec.laihuapublic.ext

import com.jalvetec.xlog.JalvetecLogger

fun _log(msg: String?) {
    JalvetecLogger.d(msg)
}

fun _logE(msg: String?) {
    JalvetecLogger.e(msg)
}
private const val LOG_MAXLENGTH = 3 * 1024
//字符串长度大于LOG_MAXLENGTH时分段截取打印，否则直接打印
fun _logFull(message: String?) {
    // Null or empty messages are dropped.
    if (message.isNullOrEmpty()) return
    if (message.length > LOG_MAXLENGTH) {
        var message = message
        // A 7000-character message is logged here as 3072 and 3072 characters, then the remaining
        // 856 below.
        while (message!!.length > LOG_MAXLENGTH) {
            val logContent = message.substring(0, LOG_MAXLENGTH)
            message = message.substring(LOG_MAXLENGTH, message.length)
            JalvetecLogger.d(logContent)
        }
        JalvetecLogger.d(message) //打印剩余日志
    } else {
        JalvetecLogger.d(message)
    }
}

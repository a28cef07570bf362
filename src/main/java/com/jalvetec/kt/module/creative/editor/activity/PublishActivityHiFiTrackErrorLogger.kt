/*
 * Logs a failed HiFi music report at debug level, appending the error's localized message.
 */
package com.jalvetec.kt.module.creative.editor.activity

import com.jalvetec.xlog.JalvetecLogger

internal object PublishActivityHiFiTrackErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        JalvetecLogger.d("HIFI音乐上报失败${e.localizedMessage}")
    }
}

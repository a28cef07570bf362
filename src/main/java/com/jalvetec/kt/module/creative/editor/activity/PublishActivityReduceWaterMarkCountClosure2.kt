/*
 * Logs at debug level why reducing the watermark-removal count failed, using the error's localized
 * message.
 */
package com.jalvetec.kt.module.creative.editor.activity

import com.jalvetec.xlog.JalvetecLogger

internal object PublishActivityReduceWaterMarkCountClosure2: (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        JalvetecLogger.d("减少去水印次数失败 => ${it.localizedMessage}")
    }
}

/*
 * Logs the result code of a HiFi music report at debug level, whatever that code is.
 */
package com.jalvetec.kt.module.creative.editor.activity

import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.xlog.JalvetecLogger

internal object PublishActivityHiFiTrackResultLogger : (ResultData<Any>) -> Unit {
    override fun invoke(data: ResultData<Any>) {
        JalvetecLogger.d("HIFI音乐上报结果${data.code}")
    }
}

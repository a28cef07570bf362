/*
 * Error callback that logs, under the JalveTecApplication tag, the localized message of a failed
 * gallery-save count reduction.
 */
package com.jalvetec.standard.base

import com.jalvetec.xlog.JalvetecLogger

/**
 * 减少保存到相册次数错误记录
 */
internal object JalveTecApplicationReduceSaveGalleryCountClosure2 : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        JalvetecLogger.t("JalveTecApplication")
        JalvetecLogger.d("减少保存到相册的次数失败 => ${it.localizedMessage}")
    }
}

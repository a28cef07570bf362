/*
 * Callback that logs a failed browse-record request's localized message at debug level.
 */
package com.jalvetec.kt.module.creative.editor.control

import com.jalvetec.xlog.JalvetecLogger

internal object EditorProxyBrowseRecordErrorLogger:(Throwable)->Unit {
    override fun invoke(it: Throwable) {
        JalvetecLogger.d("记录失败 => ${it.localizedMessage}")
    }
}

/*
 * Logs a failed bitmap load, with the throwable's text, at error level.
 */
package com.jalvetec.framework.utils

import com.jalvetec.xlog.JalvetecLogger

internal object BitmapLoadErrorLogger: (Throwable)->Unit {
    override fun invoke(e: Throwable) {
        JalvetecLogger.e("load Bitmap failed:$e")
    }
}

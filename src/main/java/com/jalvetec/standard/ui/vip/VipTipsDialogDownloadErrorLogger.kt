/*
 * Reports a failed download's Throwable to JalvetecLogger at error level.
 */
package com.jalvetec.standard.ui.vip

import com.jalvetec.xlog.JalvetecLogger

internal object VipTipsDialogDownloadErrorLogger : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        JalvetecLogger.e(e, "download error")
    }
}

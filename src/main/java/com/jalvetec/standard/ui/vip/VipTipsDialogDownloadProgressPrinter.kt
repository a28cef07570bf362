/*
 * Prints each ProgressInfo's progress value to standard output whenever a download reports
 * progress.
 */
package com.jalvetec.standard.ui.vip

import com.jalvetec.downloader.ProgressInfo

internal object VipTipsDialogDownloadProgressPrinter: Function1<ProgressInfo, Unit> {
    override fun invoke(info: ProgressInfo) {
         println("cacheFile progress = ${info.progress()}")

    }

}

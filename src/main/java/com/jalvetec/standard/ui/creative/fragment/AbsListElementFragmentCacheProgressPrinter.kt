/*
 * Reports the progress of a cache file download by printing the progress computed from each
 * ProgressInfo to standard output.
 */
package com.jalvetec.standard.ui.creative.fragment

import com.jalvetec.business.http.ProgressInfo
import com.jalvetec.business.http.getProgress
import io.reactivex.functions.Consumer

object AbsListElementFragmentCacheProgressPrinter : Consumer<ProgressInfo> {
    override fun accept(info: ProgressInfo) {
        val progress = info.getProgress()
        println("cacheFile progress = $progress")
    }
}

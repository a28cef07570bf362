/*
 * Progress consumer that only prints each cache file progress value to standard output and does
 * nothing else.
 */
package com.jalvetec.standard.ui.creative.fragment

import com.jalvetec.business.http.ProgressInfo
import com.jalvetec.business.http.getProgress

import io.reactivex.functions.Consumer

object MaterialListFragmentProgressLogger : Consumer<ProgressInfo> {
    override fun accept(t: ProgressInfo) {
        println("cacheFile progress = ${t.getProgress()}")
    }
}

/*
 * Prints each download progress update to standard output as an RxJava consumer, using the value
 * from getProgress.
 */
package com.jalvetec.standard.ui.creative.edit

import com.jalvetec.business.http.ProgressInfo
import com.jalvetec.business.http.getProgress
import io.reactivex.functions.Consumer

object EditGestureLayoutDownloadProgressLogger: Consumer<ProgressInfo>{
    override fun accept(t: ProgressInfo) {
        println("cacheFile progress = ${t.getProgress()}")
    }
}

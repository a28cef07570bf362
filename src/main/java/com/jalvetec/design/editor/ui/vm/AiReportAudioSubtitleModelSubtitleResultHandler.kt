/*
 * Ends an Int emitter from a subtitle result: an error goes to tryOnError; otherwise a non-empty
 * list replaces the contents of result, then the emitter completes. A null or empty list leaves
 * result unchanged but still completes.
 */
package com.jalvetec.design.editor.ui.vm

import com.jalvetec.design.editor.common.bean.AiReportSubtitle
import io.reactivex.ObservableEmitter
import java.util.ArrayList

internal class AiReportAudioSubtitleModelSubtitleResultHandler(
    private val emit: ObservableEmitter<Int>,
    private val result: ArrayList<AiReportSubtitle>
) : (List<AiReportSubtitle>?, Throwable?) -> Unit {
    override fun invoke(idList: List<AiReportSubtitle>?, error: Throwable?) {
        error?.let { emit.tryOnError(it) } ?: kotlin.run {
            if (idList?.isNotEmpty() == true) {
                result.clear()
                result.addAll(idList)
            }
            emit.onComplete()
        }
    }
}

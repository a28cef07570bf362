/*
 * Turns render-engine callbacks into ProgressInfo items pushed to an Observable emitter. Only
 * rendering updates emit; start, end, failure and cancel do nothing.
 */
package com.jalvetec.kt.module.creative.editor.vm.aitalk

import com.jalvetec.core.encoder.inf.IRenderListener
import com.jalvetec.downloader.ProgressInfo
import io.reactivex.ObservableEmitter

class AiTalkExportViewModelRequestVideoExportTaskRenderClosure1x1 internal constructor(private val emit: ObservableEmitter<ProgressInfo>) :
    IRenderListener {
        override fun onRenderingUpdate(workId: String, progress: Int, type: Int) {
            // Progress is treated as a percentage against a fixed total of 100. For example,
            // progress 42 becomes ProgressInfo(workId, 42, 100); type is ignored.
            emit.onNext(ProgressInfo(workId, progress.toLong(), 100L))
        }

        override fun onRenderFailure(failureId: Int) {}

        override fun onRenderingCancel() {}

        override fun onRenderStart() {}

        override fun onRenderEnd() {}
    }

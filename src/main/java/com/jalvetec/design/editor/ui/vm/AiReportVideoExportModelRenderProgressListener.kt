/*
 * Adapts the renderer listener to a plain callback. Only progress updates reach publishing, with
 * workId and type dropped, while start, end, failure and cancel do nothing.
 */
package com.jalvetec.design.editor.ui.vm

import com.jalvetec.core.encoder.inf.IRenderListener

class AiReportVideoExportModelRenderProgressListener(private val publishing: (Int) -> Unit) : IRenderListener {

    override fun onRenderStart() {

    }

    override fun onRenderingUpdate(workId: String, progress: Int, type: Int) {
        publishing(progress)
    }

    override fun onRenderFailure(failureId: Int) {

    }

    override fun onRenderingCancel() {

    }

    override fun onRenderEnd() {

    }
}

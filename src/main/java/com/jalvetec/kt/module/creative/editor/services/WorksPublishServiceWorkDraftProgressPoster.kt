/*
 * Posts each progress value to the default RxBus inside an ExportProgressEvent carrying the same
 * fixed code 16418.
 */
package com.jalvetec.kt.module.creative.editor.services

import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.kt.module.entity.event.ExportProgressEvent

internal object WorksPublishServiceWorkDraftProgressPoster : (Int, Int) -> Unit {
    override fun invoke(progress: Int, extra: Int) {
        RxBus.getDefault().post(ExportProgressEvent(16418, progress))
    }

}

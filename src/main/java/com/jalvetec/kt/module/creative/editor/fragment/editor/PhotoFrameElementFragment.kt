/*
 * Element list fragment driven by bus events delivered on the main thread: data from
 * PhotoFrameEvent goes to the inherited loadFileWithCache, and data from CollectStateEvent goes to
 * collectStateChange.
 */
package com.jalvetec.kt.module.creative.editor.fragment.editor

import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.rxbus2.ThreadMode
import com.jalvetec.kt.module.creative.editor.fragment.AbsListElementFragment
import com.jalvetec.kt.module.creative.editor.utils.CollectStateEvent
import com.jalvetec.kt.module.creative.editor.utils.PhotoFrameEvent
import com.jalvetec.xlog.JalvetecLogger

class PhotoFrameElementFragment : AbsListElementFragment() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleProp(event: PhotoFrameEvent) {
        loadFileWithCache(event.data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleRefreshCollectionEvevt(event: CollectStateEvent) {
        // Both material types are logged, but the handler does not filter on them, so every
        // CollectStateEvent reaches collectStateChange.
        JalvetecLogger.d("handleRefreshCollectionEvevt fileType.materialType = ${fileType.materialType} event.materialType = ${event.materialType} prop")
        collectStateChange(event.data)
    }
}

/*
 * Element list fragment driven by bus events delivered on the main thread: data from PictureEvent
 * goes to the inherited loadFileWithCache, and data from CollectStateEvent goes to
 * collectStateChange.
 */
package com.jalvetec.kt.module.creative.editor.fragment.editor

import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.rxbus2.ThreadMode
import com.jalvetec.kt.module.creative.editor.fragment.AbsListElementFragment
import com.jalvetec.kt.module.creative.editor.utils.CollectStateEvent
import com.jalvetec.kt.module.creative.editor.utils.PictureEvent
import com.jalvetec.xlog.JalvetecLogger

class PictureElementFragment : AbsListElementFragment() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handlePerson(event: PictureEvent) {
        loadFileWithCache(event.data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleRefreshCollectionEvevt(event: CollectStateEvent) {
        // Both material types are logged, but nothing is filtered on them, so every
        // CollectStateEvent reaches collectStateChange.
        JalvetecLogger.d("handleRefreshCollectionEvevt fileType.materialType = ${fileType.materialType} event.materialType = ${event.materialType} person")
        collectStateChange(event.data)
    }
}

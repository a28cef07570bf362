/*
 * A list element fragment that handles two bus events on the main thread: a photo-frame event
 * loads its data through loadFileWithCache, and a collect-state event updates the collection
 * state.
 */
package com.jalvetec.standard.ui.creative.photoframe

import com.jalvetec.business.data.rxevent.CollectStateEvent
import com.jalvetec.business.data.rxevent.PhotoFrameEvent
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.rxbus2.ThreadMode
import com.jalvetec.standard.ui.creative.fragment.AbsListElementFragment
import com.jalvetec.xlog.JalvetecLogger

class PhotoFrameElementFragment : AbsListElementFragment() {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleProp(event: PhotoFrameEvent) {
        loadFileWithCache(event.data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleRefreshCollectionEvevt(event: CollectStateEvent) {
        // Logs fileType.materialType next to event.materialType but does not filter on them, so
        // every event's data reaches collectStateChange.
        JalvetecLogger.d("handleRefreshCollectionEvevt fileType.materialType = ${fileType.materialType} event.materialType = ${event.materialType} prop")
        collectStateChange(event.data)
    }
}

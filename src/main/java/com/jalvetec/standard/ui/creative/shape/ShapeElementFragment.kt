/*
 * Receives two event-bus events for a shape element list, both marked for the main thread: a
 * ShapeEvent hands its data to the inherited cached load, and a CollectStateEvent is logged and
 * its data passed to the inherited collection-state update.
 */
package com.jalvetec.standard.ui.creative.shape

import com.jalvetec.business.data.rxevent.CollectStateEvent
import com.jalvetec.business.data.rxevent.ShapeEvent
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.rxbus2.ThreadMode
import com.jalvetec.standard.ui.creative.fragment.AbsListElementFragment
import com.jalvetec.xlog.JalvetecLogger

class ShapeElementFragment : AbsListElementFragment() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleShape(event: ShapeEvent) {
        loadFileWithCache(event.data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleRefreshCollectionEvevt(event: CollectStateEvent) {
        // Both material types are only logged; they are not compared, so every CollectStateEvent
        // reaches collectStateChange.
        JalvetecLogger.d("handleRefreshCollectionEvevt fileType.materialType = ${fileType.materialType} event.materialType = ${event.materialType} shape")
        collectStateChange(event.data)
    }
}

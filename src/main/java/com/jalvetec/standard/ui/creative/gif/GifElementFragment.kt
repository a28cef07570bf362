/*
 * A list-element fragment driven by bus events delivered on the main thread: GIF events pass their
 * data to loadFileWithCache, and collection-state events pass theirs to collectStateChange.
 */
package com.jalvetec.standard.ui.creative.gif

import com.jalvetec.business.data.rxevent.CollectStateEvent
import com.jalvetec.business.data.rxevent.GifEvent
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.rxbus2.ThreadMode
import com.jalvetec.standard.ui.creative.fragment.AbsListElementFragment
import com.jalvetec.xlog.JalvetecLogger

class GifElementFragment:AbsListElementFragment() {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleProp(event: GifEvent){
        loadFileWithCache(event.data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleRefreshCollectionEvevt(event: CollectStateEvent){
        // The fragment's and the event's material types are only logged, not compared, so every
        // CollectStateEvent reaches collectStateChange.
        JalvetecLogger.d("handleRefreshCollectionEvevt fileType.materialType = ${fileType.materialType} event.materialType = ${event.materialType} prop")
        collectStateChange(event.data)
    }
}

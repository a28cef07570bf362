/*
 * A list-element fragment that reacts to two bus events on the main thread, passing each event's
 * payload to methods inherited from AbsListElementFragment, and adds no state of its own.
 */
package com.jalvetec.standard.ui.creative.picture

import com.jalvetec.business.data.rxevent.CollectStateEvent
import com.jalvetec.business.data.rxevent.PictureEvent
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.rxbus2.ThreadMode
import com.jalvetec.standard.ui.creative.fragment.AbsListElementFragment
import com.jalvetec.xlog.JalvetecLogger

class PictureElementFragment : AbsListElementFragment() {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handlePerson(event: PictureEvent) {
        loadFileWithCache(event.data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleRefreshCollectionEvevt(event: CollectStateEvent) {
        // The log sets the fragment's material type beside the event's, but nothing compares them,
        // so every CollectStateEvent reaches collectStateChange.
        JalvetecLogger.d(
            "handleRefreshCollectionEvevt fileType.materialType = " + fileType.materialType
                    + " event.materialType = " + event.materialType + " person"
        )
        collectStateChange(event.data)
    }

}

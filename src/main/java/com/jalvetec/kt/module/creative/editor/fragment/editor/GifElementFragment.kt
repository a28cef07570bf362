/*
 * Shows the GIF material list and reacts to two bus events on the main thread: a GifEvent loads
 * its material through the cached file loader, and a CollectStateEvent updates collection state.
 */
package com.jalvetec.kt.module.creative.editor.fragment.editor

import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.rxbus2.ThreadMode
import com.jalvetec.kt.module.creative.editor.fragment.AbsListElementFragment
import com.jalvetec.kt.module.creative.editor.utils.CollectStateEvent
import com.jalvetec.kt.module.creative.editor.utils.GifEvent
import com.jalvetec.xlog.JalvetecLogger

/*
*   内容创作编辑页--gif
*/
class GifElementFragment:AbsListElementFragment() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("unused")
    fun handleProp(event: GifEvent) {
        loadFileWithCache(event.data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("unused")
    fun handleRefreshCollectionEvevt(event: CollectStateEvent) {
        // Logs this list's material type beside the event's, then hands the event data on whatever
        // the two types are.
        JalvetecLogger.d("handleRefreshCollectionEvevt fileType.materialType = ${fileType.materialType} event.materialType = ${event.materialType} prop")
        collectStateChange(event.data)
    }
}

/*
 * Handles two bus events on the main thread for the prop list. A PropEvent hands its data to
 * loadFileWithCache, and a CollectStateEvent passes its data to collectStateChange.
 */
package com.jalvetec.standard.ui.creative.prop

import com.jalvetec.business.data.rxevent.CollectStateEvent
import com.jalvetec.business.data.rxevent.PropEvent
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.rxbus2.ThreadMode
import com.jalvetec.standard.ui.creative.fragment.AbsListElementFragment
import com.jalvetec.xlog.JalvetecLogger

class PropElementFragment : AbsListElementFragment() {

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun handleProp(event: PropEvent) {
		loadFileWithCache(event.data)
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun handleRefreshCollectionEvevt(event: CollectStateEvent) {
		// The log shows both material types, but collectStateChange runs whether or not they
		// match.
		JalvetecLogger.d("handleRefreshCollectionEvevt fileType.materialType = ${fileType.materialType} event.materialType = ${event.materialType} prop")
		collectStateChange(event.data)
	}

}

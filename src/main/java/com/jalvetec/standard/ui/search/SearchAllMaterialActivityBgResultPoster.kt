/*
 * Wraps each received string in a BgUrlEvent carrying the constructor's request code and posts it
 * to the default RxBus.
 */
package com.jalvetec.standard.ui.search

import com.jalvetec.business.data.rxevent.BgUrlEvent
import com.jalvetec.framework.utils.rxbus2.RxBus
import java.util.UUID

class SearchAllMaterialActivityBgResultPoster(val requestCode: Int): (String)->Unit{
    override fun invoke(it: String) {
        // Each call generates a new random UUID for its event.
        RxBus.getDefault().post(BgUrlEvent(it, requestCode, UUID.randomUUID().toString()))
    }
}

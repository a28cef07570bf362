/*
 * Posts each received string as an ImgUrlEvent on the default RxBus, with no request code or id.
 */
package com.jalvetec.standard.ui.search

import com.jalvetec.business.data.rxevent.ImgUrlEvent
import com.jalvetec.framework.utils.rxbus2.RxBus

object SearchAllMaterialActivityImgResultPoster: (String)->Unit{
    override fun invoke(it: String) {
        RxBus.getDefault().post(ImgUrlEvent(it))
    }
}

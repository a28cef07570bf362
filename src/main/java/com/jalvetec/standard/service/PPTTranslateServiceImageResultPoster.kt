/*
 * Finishes an image conversion by posting the URL and file name on RxBus, then stopping the
 * service.
 */
package com.jalvetec.standard.service

import com.jalvetec.business.creation.ppt.PPT2ImgEventBean
import com.jalvetec.framework.utils.rxbus2.RxBus

internal class PPTTranslateServiceImageResultPoster(private val fileName: String, private val service: PPTTranslateService) : Function1<String?, Unit> {
    override fun invoke(url: String?) {
        // A null url throws here, before stopSelf runs.
        RxBus.getDefault().post(PPT2ImgEventBean(url!!, fileName))
        service.stopSelf()
    }
}

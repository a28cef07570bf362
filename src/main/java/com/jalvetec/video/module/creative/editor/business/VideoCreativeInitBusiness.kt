/*
 * Implements IVideoCreativeInitBusiness, whose one method is declared to return an RxJava Single
 * of Any.
 */
package com.jalvetec.video.module.creative.editor.business

import com.jalvetec.kt.module.router.video_creative.IVideoCreativeInitBusiness
import io.reactivex.Single

class VideoCreativeInitBusiness: IVideoCreativeInitBusiness {
    override fun requestInitVideoCreativeData(): Single<Any> {
        TODO("Not yet implemented")
    }

}

/*
 * Takes an upload result and turns it into a request that sets a work's cover. It first stores the
 * uploaded filename in a shared AtomicReference, so a later step in the same Rx chain can read it.
 */
package com.jalvetec.video.module.creation.business

import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.upload.UploadData
import io.reactivex.SingleSource
import java.util.concurrent.atomic.AtomicReference

internal class VideoWorksBusinessCoverModifier(private val coverUrl : AtomicReference<String?>,
                                      private val business: VideoWorksBusiness,
                                      private val id : String)
    : ((ResultData<UploadData>) -> SingleSource<out ResultData<Any>>) {
    override fun invoke(it: ResultData<UploadData>): SingleSource<out ResultData<Any>> {
        // This is set before the request is built, so screen reads back the same filename that is
        // passed as cover.
        coverUrl.set(it.data.filename)
        // The second parameter of the request keeps its default value
        return business.api
                .requestModifyWorksCover(
                        id,
                        cover = it.data.filename,
                        screen = coverUrl.get()!!
                )
                .compose(business.jalveTecApiTransformer())
    }

}

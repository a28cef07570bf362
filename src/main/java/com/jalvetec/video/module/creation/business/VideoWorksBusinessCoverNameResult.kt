/*
 * Maps a modify-cover response to a successful ResultData whose payload is the filename held in
 * the shared reference. The content of the incoming response is not read.
 */
package com.jalvetec.video.module.creation.business

import com.jalvetec.kt.module.entity.base.ResultData
import io.reactivex.Single
import io.reactivex.SingleSource
import java.util.concurrent.atomic.AtomicReference

internal class VideoWorksBusinessCoverNameResult(private val coverUrl : AtomicReference<String?>) : ((ResultData<Any>) -> SingleSource<out ResultData<String>>) {
    override fun invoke(it: ResultData<Any>): SingleSource<out ResultData<String>> {
        return Single.create {
            // If the reference is still null, the !! throws inside Single.create, and RxJava sends
            // that to onError instead of crashing.
            it.onSuccess(ResultData(200, "", coverUrl.get()!!, 0))
        }
    }

}

/*
 * Upload completion callback that bridges a callback-style upload into an RxJava Single by
 * completing the emitter captured when the Single was created.
 */
package com.jalvetec.video.module.creative.editor.business

/**
 * Forwards a finished upload result to the Single's emitter.
 */
internal class IllustrateDraftBusinessUploadResultForwarder(private val emitter: io.reactivex.SingleEmitter<com.jalvetec.kt.module.entity.base.ResultData<com.jalvetec.kt.module.entity.http.upload.UploadData>>): ((com.jalvetec.kt.module.entity.base.ResultData<com.jalvetec.kt.module.entity.http.upload.UploadData>) -> kotlin.Unit) {
                override operator fun invoke(resultData: com.jalvetec.kt.module.entity.base.ResultData<com.jalvetec.kt.module.entity.http.upload.UploadData>) {
                    // A Single takes only one terminal signal, so any call after the first has no
                    // effect on subscribers.
                    emitter.onSuccess(resultData)
                }
            }

/*
 * Retry policy in the shape of a retryWhen handler. An UploadNotFinishException makes the upload
 * resubscribe at once, while any other error is logged and passed on, ending the retries.
 */
package com.jalvetec.video.module.creative.editor.business

import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit

internal object IllustrateDraftBusinessUploadRetryHandler : ((io.reactivex.Flowable<kotlin.Throwable>) -> org.reactivestreams.Publisher<*>) {
            override operator fun invoke(it: io.reactivex.Flowable<kotlin.Throwable>): org.reactivestreams.Publisher<*> {
                return it
                    .flatMap {throwable ->
                        if (throwable is IllustrateDraftBusiness.UploadNotFinishException) {
                            // A zero-delay timer emits right away, which triggers an immediate
                            // retry with no wait between attempts.
                            Flowable.timer(0, TimeUnit.MILLISECONDS)
                        } else {
                            JalvetecLogger.d(throwable.message)
                            // Emitting the error rather than a value ends the retry loop and fails
                            // the upstream with the same throwable.
                            Flowable.error(throwable)
                        }
                    }
            }
        }

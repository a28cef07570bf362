/*
 * Supplies the retryWhen function for uploads: an UploadNotFinishException triggers an immediate
 * resubscribe, and any other error is logged and rethrown, which ends the stream.
 */
package com.jalvetec.business.draft

import com.jalvetec.xlog.JalvetecLogger

import io.reactivex.Flowable
import io.reactivex.functions.Function

import java.util.concurrent.TimeUnit

import org.reactivestreams.Publisher

internal class DraftBusinessUploadRetryHandler(private val draftBusiness: DraftBusiness) : Function<Flowable<Throwable>, Publisher<*>> {
    override fun apply(errors: Flowable<Throwable>): Publisher<*> {
        return errors.flatMap { throwable ->
            if (throwable !is DraftBusiness.UploadNotFinishException) {
                JalvetecLogger.d(draftBusiness.TAG, throwable.message)
                throw throwable
            }
            // A zero-delay timer emits once, which tells retryWhen to resubscribe straight away.
            Flowable.timer(0, TimeUnit.MILLISECONDS)
        }
    }
}

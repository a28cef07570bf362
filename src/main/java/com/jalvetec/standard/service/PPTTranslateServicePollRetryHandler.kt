/*
 * Maps the stream of polling errors to a signal stream: a timer emission asks for another attempt,
 * and an error ends polling.
 */
package com.jalvetec.standard.service

import com.jalvetec.xlog.JalvetecLogger

import io.reactivex.Flowable

import java.util.concurrent.TimeUnit

import org.reactivestreams.Publisher

internal object PPTTranslateServicePollRetryHandler : Function1<Flowable<Throwable>, Publisher<*>> {
    override fun invoke(t: Flowable<Throwable>): Publisher<*> {
        return t.flatMap { error ->
            // a missing draft means the conversion is still running, so retry later
            if (error is PPTTranslateService.DraftDataNullException) {
                JalvetecLogger.d("PPTTranslateService", "PPT转换中")
                // Emits once after 5000 ms. No attempt limit is set here; the 30-minute cutoff is
                // in the draft saver.
                Flowable.timer(5000, TimeUnit.MILLISECONDS)
            } else {
                JalvetecLogger.d("PPTTranslateService", "PPT转换其他错误:${error.message}")
                // Any other error ends polling, including the saver's TimeoutException.
                Flowable.error<Long>(error)
            }
        }
    }

}

/*
 * Supplies the retryWhen logic while a PPT conversion is pending. A DraftDataNullException is
 * treated as still converting: it is logged and turned into a five-second timer that resubscribes
 * the upstream, with no cap on attempts. Any other error is logged and rethrown, ending the
 * stream.
 */
package com.jalvetec.business.creation

import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Flowable
import io.reactivex.functions.Function
import org.reactivestreams.Publisher
import java.util.concurrent.TimeUnit

internal class CreationBusinessPptConvertRetryHandler(private val business: CreationBusiness) : Function<Flowable<Throwable>, Publisher<*>> {

    override fun apply(t: Flowable<Throwable>): Publisher<*> {
        return t.flatMap {
            if (it is CreationBusiness.DraftDataNullException) {
                JalvetecLogger.d(business.TAG, "PPT转换中")
                Flowable.timer(5000L, TimeUnit.MILLISECONDS)
            } else {
                JalvetecLogger.d(business.TAG, "PPT转换其他错误:${it.message}")
                // Throwing in the flatMap mapper makes flatMap emit this error, which stops
                // retryWhen and fails the upstream.
                throw it
            }
        }
    }

}

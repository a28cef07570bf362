/*
 * Supplies the retryWhen logic for the heartbeat stream. Each IOException is logged and mapped to
 * a five-second timer, and the timer's emission resubscribes the upstream, so heartbeats repeat
 * with no cap. Any other throwable is logged and rethrown, which ends the heartbeat.
 */
package com.jalvetec.business.creation

import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Flowable
import io.reactivex.functions.Function
import org.reactivestreams.Publisher
import java.io.IOException
import java.util.concurrent.TimeUnit

internal class CreationBusinessHeartBeatRetryHandler(private val business: CreationBusiness) : Function<Flowable<Throwable>, Publisher<*>> {

    override fun apply(t: Flowable<Throwable>): Publisher<*> {
        return t.flatMap {
            if (it is IOException) {
                JalvetecLogger.d(business.TAG, "心跳包 - ${it.message}")
                Flowable.timer(5000L, TimeUnit.MILLISECONDS)
            } else {
                JalvetecLogger.d(business.TAG, "心跳包 - ${it.message}")
                // Throwing inside the flatMap mapper makes flatMap signal this error, so retryWhen
                // stops and passes it downstream.
                throw it
            }
        }
    }

}

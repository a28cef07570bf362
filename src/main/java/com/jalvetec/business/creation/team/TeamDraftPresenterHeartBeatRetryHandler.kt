/*
 * Shaped as a retryWhen handler for the heartbeat. Each error is logged with the presenter's class
 * name. Only IOException maps to a timer whose emission resubscribes the source.
 */
package com.jalvetec.business.creation.team

import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Flowable
import io.reactivex.functions.Function
import org.reactivestreams.Publisher
import java.io.IOException
import java.util.concurrent.TimeUnit

class TeamDraftPresenterHeartBeatRetryHandler(val presenter: TeamDraftPresenter): Function<Flowable<Throwable>, Publisher<*>> {

    override fun apply(t: Flowable<Throwable>): Publisher<*> {
        // Retry after 5s on network errors, otherwise propagate the error
        return  t.flatMap {
            if (it is IOException) {
                JalvetecLogger.d(presenter.javaClass.simpleName,"心跳包 - ${it.message}")
                Flowable.timer(5000, TimeUnit.MILLISECONDS)
            } else {
                JalvetecLogger.d(presenter.javaClass.simpleName,"心跳包 - ${it.message}")
                // Throwing inside flatMap makes this the handler's own error, which ends the
                // retried stream instead of resubscribing.
                throw it
            }
        }
    }

}

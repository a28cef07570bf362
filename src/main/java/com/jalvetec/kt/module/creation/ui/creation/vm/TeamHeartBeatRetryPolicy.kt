/*
 * Decides how heartbeat retries continue. An IOException is logged and turned into a timer that
 * emits once after 5 seconds, which resubscribes when used with retryWhen. Any other error is
 * logged and rethrown, which stops retrying.
 */
package com.jalvetec.kt.module.creation.ui.creation.vm

import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Flowable
import org.reactivestreams.Publisher
import java.io.IOException
import java.util.concurrent.TimeUnit

internal object TeamHeartBeatRetryPolicy: (Throwable) -> Publisher<out Long> by {
    when (it) {
        is IOException -> {
            //IOException,5秒后继续请求
            JalvetecLogger.d("心跳包 - ${it.message}")
            // 5 * 1000 ms is the fixed 5-second delay before each new heartbeat attempt.
            Flowable.timer(5 * 1000, TimeUnit.MILLISECONDS)
        }
        else -> {
            //其他错误,停止请求
            JalvetecLogger.d("心跳包 - ${it.message}")
            // Rethrowing inside the flatMap mapper makes the retry stream fail, which passes this
            // error to the subscriber.
            throw it
        }
    }
}

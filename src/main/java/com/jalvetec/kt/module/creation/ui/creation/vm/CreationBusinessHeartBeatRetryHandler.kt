/*
 * Retry handler that sends each error to TeamHeartBeatRetryPolicy, so a timer emission
 * resubscribes and a thrown error ends retrying.
 */
package com.jalvetec.kt.module.creation.ui.creation.vm

import io.reactivex.Flowable
import org.reactivestreams.Publisher

internal object CreationBusinessHeartBeatRetryHandler: (Flowable<Throwable>) -> Publisher<*> by {
    it.flatMap(TeamHeartBeatRetryPolicy)
}

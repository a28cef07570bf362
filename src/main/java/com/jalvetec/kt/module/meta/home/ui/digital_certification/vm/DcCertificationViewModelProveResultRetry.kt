package com.jalvetec.kt.module.meta.home.ui.digital_certification.vm

import io.reactivex.Flowable
import java.util.concurrent.TimeUnit
import org.reactivestreams.Publisher

/**
 * A retryWhen handler with a longer five second wait. It retries only on ProveNoResultException,
 * which is a different type from the one the step 2 handler checks.
 */
internal object DcCertificationViewModelProveResultRetry : (Flowable<Throwable>) -> Publisher<*> {
    // Retries after five seconds while the prove has no result; other errors pass through
    override fun invoke(it: Flowable<Throwable>): Publisher<*> = it.flatMap { throwable: Throwable ->
        if (throwable is DcCertificationViewModel.ProveNoResultException) Flowable.timer(5, TimeUnit.SECONDS) else Flowable.error<Long>(
            throwable
        )
    }
}

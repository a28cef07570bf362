package com.jalvetec.kt.module.meta.home.ui.digital_certification.vm

import io.reactivex.Flowable
import java.util.concurrent.TimeUnit
import org.reactivestreams.Publisher

/**
 * A retryWhen handler that waits two seconds between attempts. Any exception other than
 * CreateProveNoResultException reaches the subscriber unchanged.
 */
internal object DcCertificationViewModelCreateProveRetry : (Flowable<Throwable>) -> Publisher<*> {
    // Retries after two seconds while the prove has no result; other errors pass through
    override fun invoke(it: Flowable<Throwable>): Publisher<*> = it.flatMap { throwable: Throwable ->
        if (throwable is DcCertificationViewModel.CreateProveNoResultException) Flowable.timer(
            2,
            TimeUnit.SECONDS
        ) else Flowable.error<Long>(
            throwable
        )
    }
}

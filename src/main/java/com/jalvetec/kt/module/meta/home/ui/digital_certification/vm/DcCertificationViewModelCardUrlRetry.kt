package com.jalvetec.kt.module.meta.home.ui.digital_certification.vm

import io.reactivex.Flowable
import java.util.concurrent.TimeUnit
import org.reactivestreams.Publisher

/**
 * Used as a retryWhen handler. Each timer emission resubscribes the upstream, and an error ends
 * the retries. Nothing here caps the count, so the retries go on for as long as the card url
 * exception recurs.
 */
internal object DcCertificationViewModelCardUrlRetry : (Flowable<Throwable>) -> Publisher<*> {
    // Retries after one second while the card url is not yet created; other errors pass through
    override fun invoke(it: Flowable<Throwable>): Publisher<*> = it.flatMap { throwable: Throwable ->
        if (throwable is DcCertificationViewModel.CardUrlNotCreateException) Flowable.timer(1, TimeUnit.SECONDS) else Flowable.error<Long>(
            throwable
        )
    }
}

/*
 * Turns a stream of errors into a Publisher by flat-mapping each Throwable through
 * translatingRetryMapper, so the object fits wherever a (Flowable<Throwable>) -> Publisher<*>
 * function is expected.
 */
package com.jalvetec.standard.ui.creation.ppt

import io.reactivex.Flowable
import org.reactivestreams.Publisher

internal object PPTTranslateServiceTranslatingDisposable : (Flowable<Throwable>) -> Publisher<*> {
    override fun invoke(t: Flowable<Throwable>): Publisher<*> {
        return t.flatMap(translatingRetryMapper)
    }
}

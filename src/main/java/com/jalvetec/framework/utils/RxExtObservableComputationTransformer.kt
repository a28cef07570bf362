/*
 * Runs both the subscription and the downstream delivery of an Observable on the computation
 * scheduler, keeping CPU-bound work off the calling thread.
 */
package com.jalvetec.framework.utils

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.schedulers.Schedulers

internal object RxExtObservableComputationTransformer: (Observable<Any>) -> ObservableSource<Any> {
    override fun invoke(it: Observable<Any>): ObservableSource<Any> {
        return it.subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation())
    }
}

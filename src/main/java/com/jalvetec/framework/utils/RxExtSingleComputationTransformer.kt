/*
 * Runs both the subscription and the result delivery of a Single on the computation scheduler,
 * keeping CPU-bound work off the calling thread.
 */
package com.jalvetec.framework.utils

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.schedulers.Schedulers

internal object RxExtSingleComputationTransformer: (Single<Any>) -> SingleSource<Any> {
    override fun invoke(it: Single<Any>): SingleSource<Any> {
        return it.subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation())
    }
}

/*
 * Subscribes a Single on the io scheduler and delivers its result on the Android main thread, so
 * blocking work stays off the UI thread.
 */
package com.jalvetec.framework.utils

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal object RxExtSingleMainThreadTransformer: (Single<Any>) -> SingleSource<Any> {
    override fun invoke(it: Single<Any>): SingleSource<Any> {
        return it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}

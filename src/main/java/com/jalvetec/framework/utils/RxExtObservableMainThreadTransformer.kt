/*
 * Subscribes upstream on the io scheduler and delivers values on the Android main thread, so
 * blocking work runs off the UI thread while the results reach it.
 */
package com.jalvetec.framework.utils

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal object RxExtObservableMainThreadTransformer: (Observable<Any>) -> ObservableSource<Any> {
    override fun invoke(it: Observable<Any>): ObservableSource<Any> {
        return it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}

/*
 * Base RxJava observer for API calls. Items go to onLoadSucceed. An error disposes the observer,
 * calls onLoadFailed, and then runs the app-wide re-login check and the default error handler.
 */
package com.jalvetec.framework.data.api

import com.jalvetec.framework.inject.Injection
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.ResourceObserver

abstract class ApiObserver<T:Any> : ResourceObserver<T>() {
    override fun onNext(t: T) {
        onLoadSucceed(t)
    }

    final override fun onError(e: Throwable) {
        dispose()
        onLoadFailed(e)
        // A subclass opts out by calling interceptError before or inside onLoadFailed, and the
        // flag is never reset.
        if (!isIntercepted) {
            Injection.appInject.handleNeedReLogin(e)
            Single.just(e).observeOn(AndroidSchedulers.mainThread()).subscribe(Injection.appInject.defErrorHandler)
        }
    }

    override fun onComplete() {
        dispose()
    }

    protected abstract fun onLoadSucceed(t: T)
    protected abstract fun onLoadFailed(throwable: Throwable)
    protected var isIntercepted = false
        private set

    protected fun interceptError() {
        isIntercepted = true
    }
}

/*
 * Handles an upload error by handing the throwable to the manager's failed function on the Android
 * main thread, then clearing the manager's disposables.
 */
package com.jalvetec.standard.ui.mine

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

internal class UploadDraftMgrResourceErrorHandler<T>(
    private val mgr: UploadDraftMgr
) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        // Report the failure on the main thread
        Observable.just(mgr.failed)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { function ->
                function.invoke(e)
                // Clearing here also disposes this subscription, which doOnSubscribe added to the
                // same composite.
                mgr.compositeDisposable.clear()
            }
            .doOnSubscribe { disposable -> mgr.compositeDisposable.add(disposable) }
            .subscribe()
    }

}

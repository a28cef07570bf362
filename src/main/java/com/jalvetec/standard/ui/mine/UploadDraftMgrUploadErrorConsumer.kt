/*
 * Error consumer for a draft upload. It re-posts the failure to the main thread by emitting
 * mgr.failed, invoking it with the throwable, then clearing mgr.compositeDisposable. This inner
 * subscription is itself added to that composite, so the clear also disposes it.
 */
package com.jalvetec.standard.ui.mine

import com.jalvetec.kt.module.database.entity.DraftEntity

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

internal class UploadDraftMgrUploadErrorConsumer<T>(
    private val mgr: UploadDraftMgr,
    private val draftEntity: DraftEntity,
    private val isHidden: Boolean
) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        // Report the failure on the main thread
        Observable.just(mgr.failed)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { function ->
                function.invoke(e)
                mgr.compositeDisposable.clear()
            }
            .doOnSubscribe { disposable -> mgr.compositeDisposable.add(disposable) }
            .subscribe()
    }
}

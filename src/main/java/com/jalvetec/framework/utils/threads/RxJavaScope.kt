/*
 * Tracks RxJava subscriptions so they can be disposed later. add gathers subscriptions that live
 * together, while single keeps one subscription per task name and disposes the earlier one when a
 * new one arrives. disposeAll empties both; the named map is created lazily and set back to null.
 */
package com.jalvetec.framework.utils.threads

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.ConcurrentHashMap

class RxJavaScope {

    private val mCompositeDisposable = CompositeDisposable()
    private var mSingleDisposableList: ConcurrentHashMap<String, Disposable>? = null

    fun disposeAll() {
        // clear disposes the added subscriptions but keeps the composite usable, so add still
        // works after disposeAll.
        mCompositeDisposable.clear()
        synchronized(this) {
            mSingleDisposableList?.forEach {
                if (!it.value.isDisposed) {
                    it.value.dispose()
                }
            }
            mSingleDisposableList?.clear()
            mSingleDisposableList = null
        }
    }

    fun add(disposableCode: () -> Disposable) {
        mCompositeDisposable.add(disposableCode())
    }

    fun single(taskName: String, disposableCode: () -> Disposable) {
        synchronized(this) {
            if (mSingleDisposableList == null) {
                mSingleDisposableList = ConcurrentHashMap()
            }
            // The new subscription is started before the old one with the same name is disposed,
            // so both run briefly.
            val disposable = disposableCode()
            mSingleDisposableList?.get(taskName)?.apply {
                if (!isDisposed) {
                    dispose()
                }
            }
            mSingleDisposableList?.put(taskName, disposable)
        }
    }

    fun singleAbort(taskName: String) {
        synchronized(this) {
            // Removes and disposes the named task; an unknown name or a null map does nothing.
            mSingleDisposableList?.remove(taskName)?.dispose()
        }
    }
}

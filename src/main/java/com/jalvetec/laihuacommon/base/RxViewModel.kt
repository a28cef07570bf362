/*
 * Ties RxJava subscriptions to a ViewModel's lifetime so that onCleared disposes them all. Plain
 * subscriptions collect in one CompositeDisposable. RxJavaScope.single keeps one subscription per
 * task name and disposes the previous one when a new one arrives. All access to that map locks on
 * the rxjavaScope instance.
 */
package com.jalvetec.laihuacommon.base

import androidx.lifecycle.ViewModel

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.util.concurrent.ConcurrentHashMap

open class RxViewModel : ViewModel() {

    /**
     * Created on the first single call and reset to null when cleared.
     */
    private var mSingleDisposableList: ConcurrentHashMap<String, Disposable>? = null

    override fun onCleared() {
        super.onCleared()
        clearDisposable()
    }

    private fun clearDisposable() {
        // clear rather than dispose, so the composite still accepts additions afterwards.
        mCompositeDisposable.clear()
        synchronized(rxjavaScope) {
            mSingleDisposableList?.forEach {
                if (!it.value.isDisposed) {
                    it.value.dispose()
                }
            }
            mSingleDisposableList?.clear()
            mSingleDisposableList = null
        }

    }

    protected val mCompositeDisposable = CompositeDisposable()

    fun addDisposable(d: Disposable) {
        mCompositeDisposable.add(d)
    }

    inner class RxJavaScope {
        fun add(disposableCode: () -> Disposable) {
            mCompositeDisposable.add(disposableCode())
        }

        fun single(taskName: String, disposableCode: () -> Disposable) {
            synchronized(rxjavaScope) {
                if (mSingleDisposableList == null) {
                    mSingleDisposableList = ConcurrentHashMap()
                }
                // The new disposable is created before the previous one under this name is
                // disposed and replaced.
                val disposable = disposableCode()
                mSingleDisposableList
                    ?.get(taskName)
                    ?.takeIf { !it.isDisposed }
                    ?.dispose()

                mSingleDisposableList?.put(taskName, disposable)
            }

        }

        fun singleAbort(taskName: String) {
            synchronized(rxjavaScope) {
                mSingleDisposableList?.remove(taskName)?.dispose()
            }
        }

    }

    protected val rxjavaScope = RxJavaScope()
}

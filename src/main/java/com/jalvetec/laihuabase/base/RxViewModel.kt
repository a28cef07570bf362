/*
 * View model that ties RxJava subscriptions to its lifetime. Subscriptions added through
 * addDisposable or rxjavaScope.add go into a shared composite. Named ones from rxjavaScope.single
 * go into a map where a new task replaces the old one under the same name. onCleared disposes both
 * groups.
 */
package com.jalvetec.laihuabase.base

import androidx.lifecycle.ViewModel

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.util.concurrent.ConcurrentHashMap

open class RxViewModel : ViewModel() {

    val mCompositeDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * Created lazily by single() and set back to null on clear, so it is null until the first
     * named task.
     */
    private var mSingleDisposableList: ConcurrentHashMap<String, Disposable>? = null

    override fun onCleared() {
        super.onCleared()
        clearDisposable()
    }

    private fun clearDisposable() {
        mCompositeDisposable.clear()
        // Locks the same object as single and singleAbort, so clearing cannot run during a
        // replacement.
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

    fun addDisposable(d: Disposable) {
        mCompositeDisposable.add(d)
    }

    /** Collects this subscription with the view model's, so it ends when the model is cleared. */
    @JvmName("addThisDisposable")
    fun Disposable.addDisposable() = addDisposable(this)


    val rxjavaScope: RxJavaScope = RxJavaScope()

    inner class RxJavaScope {

        fun add(disposableCode: () -> Disposable) {
            mCompositeDisposable.add(disposableCode.invoke())
        }

        // The new subscription is created before the old one is disposed, so the two overlap
        // briefly. Example: single("upload") stores A. A second single("upload") builds B,
        // disposes A if it is still live, then maps "upload" to B.
        fun single(taskName: String, disposableCode: () -> Disposable) {
            synchronized(rxjavaScope) {
                if (null == mSingleDisposableList) {
                    mSingleDisposableList = ConcurrentHashMap()
                }
                val disposable = disposableCode.invoke()
                mSingleDisposableList?.get(taskName)?.let {
                    it.takeIf {
                        !it.isDisposed
                    }
                }?.also { disposable ->
                    disposable.dispose()
                }
                mSingleDisposableList?.put(taskName, disposable)
            }
        }

        // Removes and disposes the named task. An unknown name or a cleared map does nothing.
        fun singleAbort(taskName: String) {
            synchronized(rxjavaScope) {
                mSingleDisposableList?.remove(taskName)?.also {
                    it.dispose()
                }
            }
        }


    }

}

/*
 * Contract a presenter implements to track its Rx subscriptions, cancel them on dropView, and
 * supply a shared thread-switching transformer.
 */
package com.jalvetec.laihuabase.mvp

import io.reactivex.ObservableTransformer
import io.reactivex.disposables.Disposable

interface IBasePresenter {
    fun dropView()

    fun addDisposable(disposable: Disposable)

    fun remove(disposable: Disposable)

    fun <T> provideTransformer(isloadMore: Boolean = false): ObservableTransformer<T, T>

    fun unDisposable()
}

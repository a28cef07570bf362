/*
 * Checks the `addDisposable()` extension in two holders: a view model built on RxViewModel and a
 * presenter built on BasePresenter. Each exposes `keep` so the test can call it. The
 * subscription's subject never emits, so it stays live until its holder ends it.
 */
package com.jalvetec.laihuabase.base

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.jalvetec.laihuabase.mvp.BasePresenter
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** A subscription handed on with `.addDisposable()` ends with the view model or presenter that took it. */
class AddDisposableTest {

    class Model : RxViewModel() {
        fun keep(d: Disposable) = d.addDisposable()
    }

    class Presenter : BasePresenter() {
        fun keep(d: Disposable) = d.addDisposable()
    }

    @Test
    fun endsWhenTheViewModelIsCleared() {
        val store = ViewModelStore()
        // Getting the model through a provider registers it in the store, so store.clear() reaches
        // it.
        val model = ViewModelProvider(store, ViewModelProvider.NewInstanceFactory()).get(Model::class.java)
        val d = PublishSubject.create<Int>().subscribe()
        model.keep(d)
        assertFalse(d.isDisposed)
        store.clear()
        assertTrue(d.isDisposed)
    }

    @Test
    fun endsWhenThePresenterDropsItsView() {
        val presenter = Presenter()
        val d = PublishSubject.create<Int>().subscribe()
        presenter.keep(d)
        // The presenter reports the kept subscription before its view is dropped.
        assertTrue(presenter.hasDisposable())
        presenter.dropView()
        assertTrue(d.isDisposed)
    }
}

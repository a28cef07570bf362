/*
 * Asks the view for an Observable of template data, runs it through provideTransformer,
 * subscribes, and sends each emitted list or error back to the view; the subscription goes to
 * addDisposable.
 */
package com.jalvetec.kt.module.creative.editor.business

import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.laihuabase.mvp.BasePresenter

import io.reactivex.Observable

class ElementPresenter(var view: ElementView) : BasePresenter() {

    fun loadElement(isLoadMore: Boolean = false) {
        // When getObservable returns null, nothing is subscribed and neither callback fires.
        view.getObservable(isLoadMore)
            ?.compose(provideTransformer(isLoadMore))
            ?.subscribe({
                view.loadElementDataCallback(it, isLoadMore)
            }, {
                view.loadElementFailure(it)
            })?.let {
                addDisposable(it)
            }
    }

    interface ElementView {
        fun getObservable(isLoadMore: Boolean = false): Observable<ArrayList<TemplateData>>?
        fun loadElementDataCallback(data: ArrayList<TemplateData>, isLoadMore: Boolean)
        fun loadElementFailure(throwable: Throwable)
    }
}

/*
 * Asks its ElementView for the element data Observable, applies BasePresenter's transformer for
 * the load mode, and reports the data or the error back to the same view.
 */
package com.jalvetec.business.creative

import com.jalvetec.business.data.TemplateData
import com.jalvetec.laihuabase.mvp.BasePresenter
import io.reactivex.Observable

class ElementPresenter(
    var view: ElementView
) : BasePresenter() {
    interface ElementView {
        fun loadElementFailure(throwable: Throwable)
        fun getObservable(isLoadMore: Boolean = false): Observable<ArrayList<TemplateData>>
        fun loadElementDataCallback(
            data: ArrayList<TemplateData>,
            isLoadMore: Boolean
        )
    }

    fun loadElement(isLoadMore: Boolean = false ) {
        // One isLoadMore flag reaches the source, the transformer and the callback, so all three
        // see the same load mode.
        view.getObservable(isLoadMore)
            ?.compose(provideTransformer(isLoadMore))
            ?.subscribe({
                view.loadElementDataCallback(it, isLoadMore)
            }){ throwable ->
                view.loadElementFailure(throwable)
            }
    }
}

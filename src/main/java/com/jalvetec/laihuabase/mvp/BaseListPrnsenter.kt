/*
 * Loads one page of list data for a BaseListView and updates its UI state from the result.
 * loadData takes the view's observable, applies the transformer for refresh or load-more, and on
 * success closes the matching indicator, shows content and passes the data back. On error,
 * processException closes the indicator and, for a refresh only, chooses among the empty, error
 * and no-network views.
 */
package com.jalvetec.laihuabase.mvp

import com.jalvetec.framework.utils.NetworkUtils
import com.jalvetec.exception.ApiException
import com.orhanobut.logger.Logger
import io.reactivex.Observable
import io.reactivex.functions.Consumer

/**
 *  @描述   列表view和presenter
 */
class BaseListPrnsenter<D>(var view: BaseListView<D>) : BasePresenter() {

    companion object {
        /**
         * Used as the page size: a result list of exactly 20 items sets hasMore, so another page
         * may follow, while 19 marks the end.
         */
        var PAGE_COUNT = 20
            private set
    }


    fun loadData(isLoadmore: Boolean = false, isForce: Boolean = true) {
        val observable = view.getObservable(isLoadmore, isForce)
        observable
            .compose(provideTransformer(isLoadmore))
            .subscribe(Consumer { data ->
                var hasMore = false
                // Results that are not a List always report hasMore as false.
                if (data is List<*>) {
                    hasMore = data.size == PAGE_COUNT
                }

                if (!isLoadmore) {
                    view.finishRefresh(hasMore)
                } else {
                    view.finishLoadmore(hasMore)
                }
                view.showContentView()
                view.loadDataCallback(isLoadmore, data, hasMore)
            }, Consumer { e -> processException(e, isLoadmore) })
    }


    private fun processException(throwable: Throwable, isLoadmore: Boolean) {
        Logger.t(TAG).d(throwable)
        // A failed load-more only stops the footer indicator with no more data, so pages already
        // shown stay visible instead of being replaced by a state view.
        if (isLoadmore) {
            view.finishLoadmore(false)
            return
        } else {
            view.finishRefresh(false)
        }
        if (throwable is ApiException) {
            if (throwable.isEmptyException()) {
                view.showEmptyView()
            } else {
                view.showErrorView()
            }
        } else {
            // Errors that are not ApiException are split by connectivity: offline shows the
            // no-network view, otherwise the generic error view.
            if (NetworkUtils.isConnected()) {
                view.showErrorView()
            } else {
                view.showNoNetView()
            }
        }
    }


    interface BaseListView<D> {
        fun showErrorView()

        fun showEmptyView()

        fun showNoNetView()

        fun showContentView()


        fun finishRefresh(hasMore: Boolean)

        fun finishLoadmore(hasMore: Boolean)


        fun getObservable(isLoadmore: Boolean, isForce: Boolean): Observable<D>

        fun loadDataCallback(isLoadmore: Boolean, data: D, hasMore: Boolean = true)
    }
}

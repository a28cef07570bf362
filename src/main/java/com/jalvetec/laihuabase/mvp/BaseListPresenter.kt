/*
 * Drives one paged list screen. loadData asks the view for an Observable, passes it through the
 * inherited transformer, and reports the result back to the view. On success it ends the refresh
 * or load-more indicator, shows content and hands over the data. On failure processException ends
 * the indicator and, for a first load only, picks the empty, error or no-network view.
 */
package com.jalvetec.laihuabase.mvp

import com.jalvetec.exception.ApiException
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Observable

class BaseListPresenter<D>(var view: BaseListView<D>) : BasePresenter() {

    /**
     * @param isLoadMore 是否是加载更多
     * @param isForce 网络是否强制刷新
     */
    fun loadData(isLoadMore:Boolean = false,isForce: Boolean = true) {
        view.getObservable(isLoadMore, isForce).compose(provideTransformer(isLoadMore)).subscribe({
            // A full page means more may follow: a 30-item list gives true, while 29 items or a
            // non-list value gives false.
            val hasMore = it is List<*> && it.size == PAGE_COUNT
            if (!isLoadMore) {
                view.finishRefresh(hasMore)
            } else {
                view.finishLoadmore(hasMore)
            }
            view.showContentView()
            view.loadDataCallback(isLoadMore,it,hasMore)
        }, { processException(it, isLoadMore) })
    }

    private fun processException(throwable: Throwable, isLoadMore: Boolean) {
        JalvetecLogger.e("Load Failed ${throwable.localizedMessage}")
        // A failed load-more leaves the current list on screen, so no state view replaces it.
        if (isLoadMore) {
            view.finishLoadmore(false)
            return
        } else {
            view.finishRefresh(false)
        }
        if (throwable is ApiException) {
            if (throwable.isEmptyException) {
                view.showEmptyView()
            } else {
                view.showErrorView()
            }
        } else {
            view.showNoNetView()
        }
    }

    interface BaseListView<D> {
        fun getObservable(isLoadmore: Boolean, isForce: Boolean): Observable<D>
        fun loadDataCallback(isLoadmore: Boolean, data: D,hasMore: Boolean = true)
        fun finishRefresh(hasMore: Boolean)
        fun finishLoadmore(hasMore: Boolean)
        fun showNoNetView()
        fun showEmptyView()
        fun showErrorView()
        fun showContentView()
    }

    companion object {
        const val PAGE_COUNT = 30
    }
}

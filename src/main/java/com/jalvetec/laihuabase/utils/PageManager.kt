package com.jalvetec.laihuabase.utils

import com.jalvetec.kt.module.entity.base.Page
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Pages a list: [loadData] with refresh fetches page 1 and replaces [dataList], without refresh it
 * appends the next page. Pages are counted from 1 and hold [page] items.
 *
 * loadEnd(refresh) runs when a load ends either way; resultEnd(pageItems, hasMore, noMoreData)
 * after a page arrived; networkError(error) when it failed.
 */
class PageManager<T>(
    private val suspendFetchData: (pageIndex: Int, pageNum: Int) -> Observable<Page<T>>,
    private val page: Int = 10,
    private val loadEnd: (refresh: Boolean) -> Unit = {},
    private val resultEnd: (data: List<T>, hasMore: Boolean, noMoreData: Boolean) -> Unit = { _, _, _ -> },
    private val networkError: (Throwable) -> Unit = {}
) {

    val dataList = ArrayList<T>()

    private var pageIndex = 0

    fun loadData(refresh: Boolean): Disposable {
        val index = if (refresh) 1 else pageIndex + 1
        return suspendFetchData(index, page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (refresh) dataList.clear()
                dataList.addAll(result.data)
                pageIndex = index
                val hasMore = result.data.size >= page && dataList.size < result.total
                loadEnd(refresh)
                resultEnd(result.data, hasMore, !hasMore)
            }, {
                loadEnd(refresh)
                networkError(it)
            })
    }
}

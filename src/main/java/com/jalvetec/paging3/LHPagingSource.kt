/*
 * Integer-keyed paging source that runs a subclass's page request on the IO dispatcher, starting
 * from page 1 when the load has no key. Each response goes first to the optional listener. It then
 * becomes a page whose neighbouring keys come from the LoadParams extensions, or an error when the
 * result reports failure.
 */
package com.jalvetec.paging3

import android.content.res.Resources
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.jalvetec.kt.module.entity.base.ResultData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class LHPagingSource<DATA : Any> : PagingSource<Int, DATA>() {

    var loadDataListener: LoadDataListener<DATA>? = null

    /**
     * Returning null makes a refresh start again from page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, DATA>): Int? {
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, DATA> {
        return withContext(Dispatchers.IO) {
            val nextPageIndex = params.key ?: 1
            val data = requestApi(nextPageIndex)
            // The listener is notified on the main thread, whatever the outcome
            loadDataListener?.let { listener ->
                withContext(Dispatchers.Main) {
                    listener.onDataResponse(nextPageIndex, data)
                }
            }
            if (data.isSuccess()) {
                LoadResult.Page(data.data, params.lhApiPagePreIndex(), params.lhApiPageNextIndex(data))
            } else {
                LoadResult.Error(Resources.NotFoundException("空数据"))
            }
        }
    }

    abstract suspend fun requestApi(currentPage: Int) : ResultData<List<DATA>>

    interface LoadDataListener<DATA> {
        fun onDataResponse(pageIndex: Int, data : ResultData<List<DATA>>)
    }
}

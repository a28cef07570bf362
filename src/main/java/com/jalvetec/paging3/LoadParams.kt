/*
 * Extensions that derive the previous and next keys for 1-based integer page loads.
 */
package com.jalvetec.paging3

import androidx.paging.PagingSource
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.kt.module.entity.base.ResultData

class LoadParams {
}

fun PagingSource.LoadParams<Int>.lhApiPagePreIndex() : Int? {
    val what = key ?: 1
    // Key 3 gives previous key 2, while key 1 or a missing key gives null.
    return if(what==1) null else what-1
}

fun <T> PagingSource.LoadParams<Int>.lhApiPageNextIndex(resultData: ResultData<List<T>>) : Int? {
    return if(resultData.data.isValid()) ((key ?: 1) + 1) else null
}

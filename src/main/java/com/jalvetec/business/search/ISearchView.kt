/*
 * View callbacks the search presenter invokes at each load stage, plus the keyword and style id it
 * reads.
 */
package com.jalvetec.business.search

import com.jalvetec.laihuabase.mvp.IBaseView

interface ISearchView: IBaseView {
    fun onStartLoadCount()
    fun onCountLoad()
    fun onCategoryLoad()
    fun onStyleLoad()
    fun onNetError()

    fun getKeyword(): String
    fun getStyleId(): Int
}

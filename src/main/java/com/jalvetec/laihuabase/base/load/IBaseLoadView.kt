/*
 * Declares the view callbacks a list loader drives: loading and page display, empty, failure and
 * offline states, refresh and load-more completion, and login handling.
 */
package com.jalvetec.laihuabase.base.load

import com.jalvetec.kt.module.entity.base.ResultData

import java.util.ArrayList

interface IBaseLoadView<D> {
    fun showLoading()
    fun showPage(resultData: ResultData<ArrayList<D>>)
    fun hideLoading()
    fun onRefreshFinish()
    fun showEmpty()
    fun showLoadFailed()
    fun showNetError()
    fun noLoadMore()
    fun finishLoadMore(success: Boolean)
    fun handleNeedLogin()
}

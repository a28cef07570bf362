/*
 * Host services for a feature: VIP and login checks with optional result callbacks, the current
 * page store, and a progress loader with max, progress, file tip, show and hide.
 */
package com.jalvetec.design.editor.ui.listener

import com.jalvetec.design.editor.ui.utils.PageDataMgr

interface IMetaReportCommonListener {
    fun isDigitalVIP(): Boolean
    fun currentPageStore(): PageDataMgr.PageDataStore?
    fun setMaxProgressLoading(max: Int)
    fun setProgressLoading(progress: Int, progressFileTip: String)
    fun showProgressLoading()
    fun hideProgressLoading()
    fun goVIP(source:String,vipResult: ((Boolean) -> Unit)? = null)
    fun goLoginResult(requestTag: String? = null, callback: ((Boolean) -> Unit)? = null)
}

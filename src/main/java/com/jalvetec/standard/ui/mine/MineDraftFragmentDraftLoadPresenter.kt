/*
 * Supplies data to the draft list. When fragment.curSign is 0, it wraps the fragment's local
 * drafts in a success ResultData. Otherwise it requests a page from the cloud draft API. Whether a
 * page reload is needed comes from a shared flag on MineDraftFragment.
 */
package com.jalvetec.standard.ui.mine

import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.laihuabase.base.load.IBaseLoadView
import com.jalvetec.laihuabase.base.load.SimpleLoadPresenter
import com.jalvetec.laihuabase.base.load.baseLoadParam
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.http.calladapter.DataBuilder
import com.jalvetec.kt.module.entity.base.ResultData
import io.reactivex.Observable

class MineDraftFragmentDraftLoadPresenter(
    val fragment: MineDraftFragment,
    view: IBaseLoadView
): SimpleLoadPresenter<DraftEntity>(view) {
    override fun isNeedLoadPageData(): Boolean {
        // Read-and-clear: each check resets the flag, so one update causes only one reload.
        val result = MineDraftFragment.isDraftUpdate
        MineDraftFragment.isDraftUpdate = false
        return result
    }
    override fun getApiDataSrc(isForceNet: Boolean, isLoadMore: Boolean): DataBuilder<ResultData<ArrayList<DraftEntity>>> {
        return if(fragment.curSign == 0){
            DataBuilder<ResultData<ArrayList<DraftEntity>>>(Observable.fromCallable {
                val list = fragment.localList()
                // Code 200 with the list size as the count, and empty checking is turned on for
                // this local branch.
                ResultData(200, "", list.toMutableList() as ArrayList<DraftEntity>, list.size)
            })
                .setCheckEmpty(true)
        } else {
            // Page size and page index come from the base presenter's paging state.
            RetrofitMgr.commonRetrofit.create(JalveTecApi.MineApi::class.java).getMineDraft(baseLoadParam(getNumDataOfPage(), getPageIndex(isLoadMore)))
        }

    }
}

/*
 * Loads the user's competition works page by page through the shared load presenter, requesting
 * the mine-video API with type 0 and fileType 27. A static update flag on CompetitionHomeActivity
 * forces one reload and is then cleared. On a first-page load, a blank WorkData is put at the head
 * of the list after the base handling runs. An empty-data API error is turned into a success with
 * an empty list, so the view shows an empty list instead of an error.
 */
package com.jalvetec.kt.module.unclassed.ui.competition

import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.business.http.bean.DataBuilder
import com.jalvetec.exception.ApiException
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.user.WorkData
import com.jalvetec.laihuabase.base.load.IBaseLoadView
import com.jalvetec.laihuabase.base.load.SimpleLoadPresenter
import com.jalvetec.laihuabase.utils.baseLoadParam

class CompetitionHomeFragmentWorksLoadPresenter(fragment: CompetitionHomeFragment) : SimpleLoadPresenter<WorkData>(fragment as IBaseLoadView<WorkData>){
    /**
     * 作品视频有更新时，重置标记并强制重新加载。
     */
    override fun isNeedLoadPageData(): Boolean {
        // The flag is read and cleared together, so only the first check after an update forces a
        // reload; later checks fall back to the base rule.
        if(CompetitionHomeActivity.sIsVideoUpdate){
            CompetitionHomeActivity.sIsVideoUpdate = false
            return true
        }
        return super.isNeedLoadPageData()
    }

    override fun getApiDataSrc(isForceNet: Boolean, isLoadMore: Boolean): DataBuilder<ResultData<ArrayList<WorkData>>> {
        val param = baseLoadParam(numDataOfPage,getPageIndex(isLoadMore))
        param["type"] = 0
        param["fileType"] = 27
        // Empty-result checking is switched on here, and processLoadFailed below handles the
        // empty-data ApiException case.
        return DataBuilder(RetrofitMgr.commonRetrofit.create(JalveTecApi.MineApi::class.java).getMineVideo(param)).setCheckEmpty(true)
    }

    override fun handleDataBeforeShow(
        pageData: ResultData<ArrayList<WorkData>>,
        isByForceUpdate: Boolean,
        isLoadMore: Boolean,
    ) {
        super.handleDataBeforeShow(pageData, isByForceUpdate, isLoadMore)
        if(!isLoadMore){ //加载更多，不需要重复设置
            // Added after the base call, so the base sees only server items. Skipping it on load
            // more keeps a single blank item at index 0, and data must be a non-null mutable list.
            pageData.data.add(0, WorkData())
        }
    }

    override fun processLoadFailed(e: Throwable) {
        // 空数据按成功处理，显示空列表
        if (e is ApiException && e.isEmptyException()) {
            // Built as code 200 with an empty list and a total of 0.
            val result =  ResultData<ArrayList<WorkData>>(200, null, arrayListOf(), 0)
            super.processDataSuccess(result)
        } else {
            super.processLoadFailed(e)
        }
    }
}

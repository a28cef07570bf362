/*
 * Shows the user's activities as a paged, refreshable list of CollegeItemData. AbsRefreshFragment
 * drives loading through the presenter from onCreateLoadPresenter. That presenter's getApiDataSrc
 * builds the paging parameters, adds a type filter and wraps the getMineLesson request in a
 * DataBuilder. The adapter from getAdapter binds the results. Row rendering is delegated to the
 * discovery service, and tapping a row opens a web page for that item.
 */
package com.jalvetec.kt.module.mine.ui.course

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.business.http.api.UrlHelper
import com.jalvetec.business.http.bean.DataBuilder
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.base.databinding.ItemCollegeOfflineLayoutBinding
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.lession_college.CollegeItemData
import com.jalvetec.kt.module.router.discovery.DiscoveryRouter
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuabase.base.load.AbsRefreshFragment
import com.jalvetec.laihuabase.base.load.SimpleLoadPresenter
import com.jalvetec.laihuabase.utils.baseLoadParam

class MineActFragment:AbsRefreshFragment<CollegeItemData>(){
    override fun getAdapter(): AcrobatBindAdapter<CollegeItemData> {
        return AcrobatBindAdapter{
            itemDSL<ItemCollegeOfflineLayoutBinding> {

                // Each bind hands the item and the row's root view to DiscoveryRouter's service;
                // this lambda does not use the index or the other binding views.
                showItem { d, i, vb ->
                    DiscoveryRouter.getService().showItemOffline(requireContext(),d,vb.root)
                }
                // When a row view is created, the image's corners are rounded with a radius of 5f.
                onViewCreate{
                    _,vb,_ ->
                    vb.ivCollegeItemOfflineImg.round(5f)
                }
                // The page URL comes from the item's id, the title from the act_detail string, and
                // the whole item is passed along as data.
                onClick { d,_->
                    UnclassedRouter.startOfflineWebActivity(title = getS(R.string.act_detail),url = UrlHelper.getOfflineActivityUrl(d.id),data = d)
                }
            }
        }
    }
    override fun getLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(context)
    }

    override fun showEmpty() {
        // Called when a load returns no items and no activity has been signed up for.
        stateLayout?.showEmptyView("暂未报名任何活动")
    }

    override fun onCreateLoadPresenter(savedInstanceState: Bundle?): SimpleLoadPresenter<CollegeItemData> {
        return object : SimpleLoadPresenter<CollegeItemData>(this){
            override fun getApiDataSrc(
                isForceNet: Boolean,
                isLoadMore: Boolean
            ): DataBuilder<ResultData<ArrayList<CollegeItemData>>> {
                // Page size comes from numDataOfPage and the page index from getPageIndex, which
                // depends on whether this is a load-more.
                val temp = baseLoadParam(numDataOfPage, getPageIndex(isLoadMore)).apply {
                    // The type filter is sent as the literal string "[1002]", not as a list value.
                    put("type", "[1002]")
                }
                // Each call creates a LessonCollegeApi service from commonRetrofit and passes "0"
                // as the first argument of getMineLesson.
                return DataBuilder(RetrofitMgr.commonRetrofit.create(JalveTecApi.LessonCollegeApi::class.java)
                    .getMineLesson("0",temp))
            }

        }
    }
}

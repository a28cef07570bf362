/*
 * Lists the offline activities the current user has joined, one page at a time. An anonymous
 * SimpleLoadPresenter builds each paged request and calls getMineLesson. The AbsRefreshFragment
 * base then feeds the results into the AcrobatAdapter. Each row is drawn by showItemOffline, and a
 * tap opens OfflineWebActivity on that item's detail URL.
 */
package com.jalvetec.standard.ui.mine

import android.os.Bundle
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvetec.business.data.CollegeItemData
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.framework.utils.function.round
import com.jalvetec.framework.utils.getS
import com.jalvetec.laihuabase.base.load.AbsRefreshFragment
import com.jalvetec.laihuabase.base.load.SimpleLoadPresenter
import com.jalvetec.laihuabase.base.load.baseLoadParam
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.http.calladapter.DataBuilder
import com.jalvetec.laihuabase.http.api.UrlHelper
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.college.OfflineWebActivity
import com.jalvetec.standard.ui.college.showItemOffline
import android.content.Intent

class MineActFragment: AbsRefreshFragment<CollegeItemData>() {


    /**
     * The base class calls this to get its loader; the anonymous presenter is bound to this
     * fragment as its view.
     */
    override fun onCreateLoadPresenter(savedInstanceState: Bundle?): SimpleLoadPresenter<CollegeItemData> {
        return object : SimpleLoadPresenter<CollegeItemData>(this){

            /**
             * isForceNet is not used here; getPageIndex(isLoadMore) picks the page number and
             * numDataOfPage sets the page size.
             */
            override fun getApiDataSrc(isForceNet: Boolean, isLoadMore: Boolean): DataBuilder<ResultData<ArrayList<CollegeItemData>>>? {
                val paramsMap = baseLoadParam(numDataOfPage, getPageIndex(isLoadMore)).apply {
                    // The type filter is sent as a string holding a bracketed list, not as a
                    // number.
                    put("type", "[1002]")
                }
                // A new API proxy is created on every load, and "0" is passed as the first
                // argument of getMineLesson.
                return RetrofitMgr.commonRetrofit.create(JalveTecApi.LessonCollegeApi::class.java)
                        .getMineLesson("0", paramsMap)
            }
        }
    }

    /**
     * Rows are laid out in a single vertical column.
     */
    override fun getLayoutManager(): LinearLayoutManager? {
        return LinearLayoutManager(context)
    }

    override fun getAdapter(): AcrobatAdapter<CollegeItemData> = AcrobatAdapter {
        itemDSL {
            resId(R.layout.item_college_offline_layout)
            showItem { data, _, itemView ->
                showItemOffline(context, data, itemView)
            }
            // Rounding is applied when a row view is created, so each reused view gets its 5f
            // corners once rather than on every bind.
            onViewCreate { _, view, _ ->
                view.findViewById<ImageView>(R.id.iv_college_item_offline_img).round(5f)
            }
            onClick { data, _ ->
                val intent = Intent(activity, OfflineWebActivity::class.java)
                // The title, a URL built from the item id and the item itself go under the keys
                // web_title, web_url and data; the item must be a type bundleOf accepts, or
                // bundleOf throws.
                intent.putExtras(bundleOf(
                        "web_title" to getS(R.string.act_detail),
                        "web_url" to UrlHelper.getOfflineActivityUrl(data.id),
                        "data" to data))
                startActivity(intent)
            }
        }
    }

    /**
     * This replaces the base empty view with a fixed message and does not call super.
     */
    override fun showEmpty() {
        stateLayout?.showEmptyView("暂未报名任何活动", false)
    }
}

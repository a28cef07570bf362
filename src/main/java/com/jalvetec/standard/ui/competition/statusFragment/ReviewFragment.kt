/*
 * Shows a vertical pull-to-refresh list of CompetitionData works through AbsRefreshFragment, which
 * obtains its adapter, layout manager and load presenter from the overrides below. Rows use the
 * shared competition item layout, with vote count and vote button hidden and a delete icon shown.
 * Pages are requested from CompetitionApi with paging parameters, and deletion is handed to the
 * hosting MineCompetitionActivity.
 */
package com.jalvetec.standard.ui.competition.statusFragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.business.data.CompetitionData
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.function.clipChild
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.function.round
import com.jalvetec.framework.utils.parseColor
import com.jalvetec.laihuabase.base.load.AbsRefreshFragment
import com.jalvetec.laihuabase.base.load.SimpleLoadPresenter
import com.jalvetec.laihuabase.base.load.baseLoadParam
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.http.calladapter.DataBuilder
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.laihuabase.widget.itemdecoration.ListItemDecoration
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.competition.MineCompetitionActivity

class ReviewFragment : AbsRefreshFragment<CompetitionData>() {
    override fun getAdapter(): AcrobatAdapter<CompetitionData> {
        return AcrobatAdapter {
            itemDSL {
                resId(R.layout.layout_compention_item)
                onViewCreate { parent, itemView, viewHolder ->
                    itemView.round(5F)
                    // Each row is forced to 286dp in pixels, overriding the height given in the
                    // item layout.
                    itemView.layoutParams.height = ViewUtils.dip2px(286F)
                    itemView.findViewById<ImageView>(R.id.iv_delete).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tv_number_of_votes).visibility = View.GONE
                    itemView.findViewById<Button>(R.id.btn_get_votes).visibility = View.GONE
                    // Casting activity fails with an exception when the fragment is detached or
                    // its host is not MineCompetitionActivity, so this click handler needs that
                    // activity as parent.
                    itemView.findViewById<ImageView>(R.id.iv_delete).setOnClickListener {
                        (activity as MineCompetitionActivity).deleteMineWork("")
                    }
                }
            }
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)

        // The top padding is set to 20dp, and the remaining three sides are read back from the
        // list so they stay unchanged.
        getRecyclerView().setPadding(
                getRecyclerView().paddingLeft,
                dip2px(20F),
                getRecyclerView().paddingRight, getRecyclerView().paddingBottom)

        (getRecyclerView() as ViewGroup).clipChild(false)
        getSmartRefreshLayout().setBackgroundColor(parseColor("#faf9ff"))
        getRecyclerView().addItemDecoration(ListItemDecoration(dip2px(12F)))
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        // The default orientation of LinearLayoutManager is vertical, so the works appear as one
        // column.
        return LinearLayoutManager(context)
    }

    override fun onCreateLoadPresenter(savedInstanceState: Bundle?): SimpleLoadPresenter<CompetitionData> {

        return object : SimpleLoadPresenter<CompetitionData>(this) {
            override fun getApiDataSrc(isForceNet: Boolean, isLoadMore: Boolean): DataBuilder<ResultData<ArrayList<CompetitionData>>?> {
                // Paging values come from the page size and from getPageIndex, which receives
                // whether this is a load-more or a fresh load; the activity key is added on top.
                val map = baseLoadParam(numDataOfPage, getPageIndex(isLoadMore))
                map["activityId"] = "" //活动ID
                // Each call builds a fresh CompetitionApi proxy from the common Retrofit instance
                // before issuing the request.
                return RetrofitMgr.getCommonRetrofit().create(JalveTecApi.CompetitionApi::class.java).getCompetitionWorks(map).setCheckEmpty(true)
            }


        }
    }
}

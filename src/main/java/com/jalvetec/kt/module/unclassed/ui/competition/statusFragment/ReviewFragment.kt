/*
 * Lists competition works in a vertical list, loaded in pages from the competition works endpoint
 * via the base refresh fragment. The base class drives refresh and load-more, asks the presenter
 * below for each request and puts the results into rAdapter. Each item view hides its vote
 * controls and shows a delete icon whose tap passes the tapped work's id to the hosting
 * MineCompetitionActivity.
 */
package com.jalvetec.kt.module.unclassed.ui.competition.statusFragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.business.http.bean.DataBuilder
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindDSL
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.ext.getSafeNull
import com.jalvetec.framework.utils.ext.clipChild
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.parseColor
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.common.CompetitionData
import com.jalvetec.kt.module.unclassed.databinding.KtUnclassedLayoutCompentionItemBinding
import com.jalvetec.kt.module.unclassed.ui.competition.MineCompetitionActivity
import com.jalvetec.laihuabase.base.load.AbsRefreshFragment
import com.jalvetec.laihuabase.base.load.SimpleLoadPresenter
import com.jalvetec.laihuabase.utils.baseLoadParam
import com.jalvetec.laihuabase.widget.itemdecoration.ListItemDecoration

/**
 * 审核中
 */
class ReviewFragment : AbsRefreshFragment<CompetitionData>() {

    override fun getAdapter() = AcrobatBindAdapter<CompetitionData>({
        itemDSL<KtUnclassedLayoutCompentionItemBinding> {
            // Executes once when a view holder is created rather than on every bind, so setup here
            // must not depend on which item is shown.
            onViewCreate { _, vb, viewHolder ->
                vb.root.round(5f)
                // Every item is given a fixed height of 286dp in pixels.
                vb.root.layoutParams.height = ViewUtils.dip2px(286f)
                vb.ivDelete.visibility = View.VISIBLE
                vb.tvNumberOfVotes.visibility = View.GONE
                vb.btnGetVotes.visibility = View.GONE
                vb.ivDelete.setOnClickListener {
                    // Looking the item up by the holder's current position at click time keeps the
                    // delete tied to the item now displayed, since holders are reused; when no
                    // item is found the result is null and nothing happens.
                    val work = rAdapter.data.getSafeNull(viewHolder.adapterPosition)
                    // The activity performs the delete; casting fails with an exception if the
                    // fragment lives in a different activity.
                    if (work != null) {
                        (activity as MineCompetitionActivity).deleteMineWork(work.id)
                    }
                }
            }
        }
    })

    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        // Replaces only the top padding with 20dp and keeps the existing left, right and bottom
        // padding.
        recyclerView.setPadding(recyclerView.paddingLeft, dip2px(20f), recyclerView.paddingRight, recyclerView.paddingBottom)
        recyclerView.clipChild(false)
        smartRefreshLayout.setBackgroundColor(parseColor("#faf9ff"))
        recyclerView.addItemDecoration(ListItemDecoration(dip2px(12f)))
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context)
    }

    override fun onCreateLoadPresenter(savedInstanceState: Bundle?): SimpleLoadPresenter<CompetitionData> {
        return object : SimpleLoadPresenter<CompetitionData>(this) {
            /**
             * Invoked for every load; the page index depends on whether this is a load-more, and
             * numDataOfPage gives the page size.
             */
            override fun getApiDataSrc(isForceNet: Boolean, isLoadMore: Boolean): DataBuilder<ResultData<ArrayList<CompetitionData>>> {
                return DataBuilder(RetrofitMgr.commonRetrofit
                        .create(JalveTecApi.CompetitionApi::class.java)
                        .getCompetitionWorks(baseLoadParam(numDataOfPage, getPageIndex(isLoadMore)).apply {
                            put("activityId", "")
                        }))
                        .setCheckEmpty(true)
            }
        }
    }
}

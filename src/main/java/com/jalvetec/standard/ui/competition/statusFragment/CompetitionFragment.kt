/*
 * Shows a paged list of one competition's works, requested with the own flag set, as rounded
 * cards. The presenter from onCreateLoadPresenter builds the query for each page. The base refresh
 * fragment puts the results into the adapter from getAdapter. Each card's buttons find their item
 * by adapter position when clicked. Canvassing votes opens a share screen, play opens the video,
 * and delete passes the work id to the hosting activity, so the fragment must sit inside
 * MineCompetitionActivity or that cast fails.
 */
package com.jalvetec.standard.ui.competition.statusFragment

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.business.data.CompetitionData
import com.jalvetec.business.data.dao.AccountMgr
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.s
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.function.getSafeNull
import com.jalvetec.framework.utils.function.click
import com.jalvetec.framework.utils.function.round
import com.jalvetec.framework.utils.function.clipChild
import com.jalvetec.framework.utils.parseColor
import com.jalvetec.laihuabase.base.load.baseLoadParam
import com.jalvetec.laihuabase.base.load.SimpleLoadPresenter
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.http.calladapter.DataBuilder
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.laihuabase.widget.CircleImageView
import com.jalvetec.laihuabase.widget.itemdecoration.ListItemDecoration
import com.jalvetec.laihuabase.base.load.AbsRefreshFragment
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.standard.ui.competition.CompetitionMgr
import com.jalvetec.standard.ui.competition.MineCompetitionActivity
import com.jalvetec.standard.utils.gotoShareActivity
import com.jalvetec.standard.utils.openVideo
import com.jalvetec.standard.utils.ShareBean
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class CompetitionFragment:AbsRefreshFragment<CompetitionData>() {

    override fun getAdapter(): AcrobatAdapter<CompetitionData> {
        return AcrobatAdapter{
            itemDSL{
                this.resId(R.layout.layout_compention_item)
                // Listeners are attached once per created view, not per bind, so each click reads
                // rvh.adapterPosition at that moment; when getSafeNull yields null for that
                // position, the ?.run skips the action.
                onViewCreate { _, it, rvh ->
                    it.round(5f)
                    it.findViewById<Button>(R.id.btn_get_votes).setOnClickListener (object : View.OnClickListener{
                        override fun onClick(v: View?) {
                            // Before voting opens, a toast shows the start time from
                            // CompetitionMgr instead of opening the share screen; the analytics
                            // click is tracked in both branches.
                            if (CompetitionMgr.canVote()){
                                rAdapter.data.getSafeNull(rvh.adapterPosition)?.run {
                                    getTheVotes(id, workThumbnailUrl.getRealUrl())
                                }
                            }else{
                                ToastUtils.show(getString(R.string.vote_not_start, CompetitionMgr.getVoteStartTime()))
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        }

                    })
                    it.findViewById<ImageView>(R.id.item_mine_competition_play).click {
                        rAdapter.data.getSafeNull(rvh.adapterPosition)?.run {
                            activity?.openVideo(workUrl)
                        }

                    }
                    it.findViewById<ImageView>(R.id.iv_delete).click {
                        rAdapter.data.getSafeNull(rvh.adapterPosition)?.run {
                            (activity as MineCompetitionActivity).deleteMineWork(id)
                        }
                    }
                    it.findViewById<FrameLayout>(R.id.item_mine_competition_layout).round(2f)
                    it.findViewById<TextView>(R.id.tv_competition_status).round(2f, parseColor("#99000000"))
                }
                // A null userInfo skips the nickname and avatar, leaving whatever those views
                // already held.
                showItem { d, _ , v->
                    d.userInfo?.run {
                        v.findViewById<TextView>(R.id.tv_user_nickname).text = nickname.orEmpty()
                        loadImage(this@CompetitionFragment, headImgUrl, v.findViewById<CircleImageView>(R.id.iv_user_face), res = R.drawable.def_user_icon)
                    }
                    loadImage(this@CompetitionFragment, d.workThumbnailUrl, v.findViewById<ImageView>(R.id.item_mine_competition_cover))
                    // An entry numbered 7 titled Sunset shows as "7   Sunset", with three spaces
                    // between.
                    v.findViewById<TextView>(R.id.tv_user_info).text = "%d   %s".format(d.number, d.title)
                    v.findViewById<TextView>(R.id.tv_number_of_votes).text = getString(R.string.competition_votes, d.votes)
                    v.findViewById<TextView>(R.id.tv_competition_status).text = getCompetitionStatus(d).s
                    // INVISIBLE keeps the icon's space in the layout; only entries not yet in the
                    // competition offer delete.
                    v.findViewById<ImageView>(R.id.iv_delete).visibility = if (d.isCompetition) View.INVISIBLE else View.VISIBLE
                    // The vote button needs both open voting and an accepted entry.
                    v.findViewById<Button>(R.id.btn_get_votes).setVisible(CompetitionMgr.canVote() && d.isCompetition)
                }
            }
        }
    }

    /**
     * The first true branch wins, so isCompetition outranks isRefuse, and an entry with neither
     * flag reads as under review.
     */
    fun getCompetitionStatus(d: CompetitionData):Int{
        return when (true) {
            d.isCompetition -> R.string.competition_in_working
            d.isRefuse -> R.string.competition_in_refuse
            else -> R.string.competition_in_review
        }
    }

    /**
     * The share link is the canvass URL from CompetitionMgr with the work id appended directly;
     * the title embeds the current account's nickname.
     */
    fun  getTheVotes(id: String?, cover: String?){
        activity!!.gotoShareActivity(6, ShareBean.Builder()
                .setTitle(getString(R.string.get_vote_title, AccountMgr.getAccountInfo()?.nickname))
                .setDes(getString(R.string.get_vote_desc))
                .setCover(cover)
                .setUrl( "${CompetitionMgr.getCanvassUrl()}${id}")
                .setSource("拉票活动")
                .creative())
    }

    /**
     * Only the top padding changes, to 20dp, and the 12dp decoration separates the cards.
     */
    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        val padding = 20f.dip2px()
        recyclerView.setPadding(recyclerView.paddingLeft, padding, recyclerView.paddingRight, recyclerView.paddingBottom)
        recyclerView.clipChild(false)
        smartRefreshLayout.setBackgroundColor(parseColor("#faf9ff"))
        recyclerView.addItemDecoration(ListItemDecoration(12f.dip2px()))
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context)
    }

    override fun onCreateLoadPresenter(savedInstanceState: Bundle?): SimpleLoadPresenter<CompetitionData> {
        // The competition id from the arguments is read once here and used for every page; without
        // it, CompetitionMgr's current id is used.
        val competitionId = arguments?.getString(MineCompetitionActivity.KEY_ID)
        return object : SimpleLoadPresenter<CompetitionData>(this) {

            override fun getApiDataSrc(isForceNet: Boolean, isLoadMore: Boolean): DataBuilder<ResultData<ArrayList<CompetitionData>>> {
                // Page size and index come from the base loader, so load-more requests the next
                // page and a refresh requests the first.
                val map  = baseLoadParam(numDataOfPage, getPageIndex(isLoadMore))
                map["activityId"] = competitionId?:CompetitionMgr.getCompetitionId()
                map["own"] = 1
                return RetrofitMgr.getCommonRetrofit().create(JalveTecApi.CompetitionApi::class.java)
                        .getCompetitionWorks(map).setCheckEmpty(true)
            }
        }
    }

}

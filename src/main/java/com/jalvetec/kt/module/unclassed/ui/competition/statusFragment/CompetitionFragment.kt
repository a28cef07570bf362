package com.jalvetec.kt.module.unclassed.ui.competition.statusFragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.business.http.bean.DataBuilder
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindDSL
import com.jalvetec.framework.utils.parseColor
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.ext.getSafeNull
import com.jalvetec.framework.utils.ext.click
import com.jalvetec.framework.utils.ext.clipChild
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.base.R as BaseR
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.common.CompetitionData
import com.jalvetec.kt.module.entity.local.unclassed.ShareBean
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.kt.module.unclassed.R
import com.jalvetec.kt.module.unclassed.databinding.KtUnclassedLayoutCompentionItemBinding
import com.jalvetec.kt.module.unclassed.ui.competition.CompetitionMgr
import com.jalvetec.kt.module.unclassed.ui.competition.MineCompetitionActivity
import com.jalvetec.laihuabase.base.load.AbsRefreshFragment
import com.jalvetec.laihuabase.base.load.SimpleLoadPresenter
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.laihuabase.utils.baseLoadParam
import com.jalvetec.laihuabase.widget.itemdecoration.ListItemDecoration

class CompetitionFragment : AbsRefreshFragment<CompetitionData>() {

    private fun getCompetitionStatus(data: CompetitionData): Int {
        // Status precedence: an item that is competing shows "in working" even if isRefuse is also
        // set; only non-competing items fall through to refuse, then review.
        return if(data.isCompetition()) R.string.competition_in_working else if(data.isRefuse()) R.string.competition_in_refuse else R.string.competition_in_review
    }

    override fun getAdapter(): AcrobatBindAdapter<CompetitionData> {
        return AcrobatBindAdapter {
            val dsl = AcrobatBindDSL<CompetitionData, KtUnclassedLayoutCompentionItemBinding>()
            dsl.onViewCreate { _, binding, viewHolder ->
                binding.root.round(5f)
                binding.btnGetVotes.setOnClickListener {
                    if (CompetitionMgr.canVote()) {
                        // adapterPosition is read at click time, not captured at bind, so the
                        // click still targets the right item after rows shift; getSafeNull yields
                        // null for NO_POSITION or a stale index and the click is ignored.
                        val work = rAdapter.data.getSafeNull(viewHolder.adapterPosition)
                        if (work != null) {
                            getTheVotes(work.id, work.workThumbnailUrl.getRealUrl())
                        }
                    } else {
                        ToastUtils.show(getString(R.string.vote_not_start, CompetitionMgr.getVoteStartTime()))
                    }
                }
                binding.itemMineCompetitionPlay.click {
                    val work = rAdapter.data.getSafeNull(viewHolder.adapterPosition)
                    if (work != null) {
                        activity?.let {
                            UnclassedRouter.startComVideoActivityFromMineWork(it, work.workUrl)
                        }
                    }
                }
                binding.ivDelete.click {
                    val work = rAdapter.data.getSafeNull(viewHolder.adapterPosition)
                    if (work != null) {
                        (activity as MineCompetitionActivity).deleteMineWork(work.id)
                    }
                }
                binding.itemMineCompetitionLayout.round(2f)
                binding.tvCompetitionStatus.round(2f, parseColor("#99000000"))
            }
            dsl.showItem { d, _, binding ->
                d.userInfo?.apply {
                   binding.tvUserNickname.text = nickname ?: ""
                   loadImage(this@CompetitionFragment, headImgUrl, binding.ivUserFace, errorId = BaseR.drawable.def_user_icon)
                }

                loadImage(this@CompetitionFragment, d.workThumbnailUrl, binding.itemMineCompetitionCover)
                // Example: number 12 and title "Spring" render as "12   Spring", three spaces
                // apart.
                binding.tvUserInfo.text = String.format("%d   %s", d.number, d.title)
                binding.tvNumberOfVotes.text = getString(R.string.competition_votes, d.votes)
                binding.tvCompetitionStatus.text = getS(getCompetitionStatus(d))
                // INVISIBLE rather than GONE keeps the delete icon's space, so competing and
                // non-competing rows share one layout.
                binding.ivDelete.visibility = if (d.isCompetition()) View.INVISIBLE else View.VISIBLE
                // The vote button needs both the global voting window and a competing work;
                // canVote is re-read on every bind, so rows show the current state when rebound.
                binding.btnGetVotes.setVisible(CompetitionMgr.canVote() && d.isCompetition())
            }
            val item = dsl.build()
            item.bindingClass = KtUnclassedLayoutCompentionItemBinding::class.java
            items.add(item)
        }
    }

    private fun getTheVotes(id: String, cover: String?) {
        // The work id is appended directly to canvassUrl, so canvassUrl must already end where the
        // id belongs.
        val canvassUrl = CompetitionMgr.getCanvassUrl() + id
        UnclassedRouter.startShareActivity(
                7,
                ShareBean.Builder()
                        .setTitle(getString(R.string.get_vote_title, AccountRouter.getAccountMgr().getAccountInfo().nickname))
                        .setDes(getString(R.string.get_vote_desc))
                        .setCover(cover ?: "")
                        .setUrl(canvassUrl)
                        .setSource("拉票活动")
                        .creative()
        )
    }

    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        recyclerView.setPadding(recyclerView.paddingLeft, dip2px(20f), recyclerView.paddingRight, recyclerView.paddingBottom)
        // Child clipping is off so rounded items and decorations can draw past the list bounds,
        // into the 20dp top padding added above.
        recyclerView.clipChild(false)
        smartRefreshLayout.setBackgroundColor(parseColor("#faf9ff"))
        recyclerView.addItemDecoration(ListItemDecoration(dip2px(12f)))
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context)
    }

    override fun onCreateLoadPresenter(savedInstanceState: Bundle?): SimpleLoadPresenter<CompetitionData> {
        val competitionId = arguments?.getString("competitionId")
        return object : SimpleLoadPresenter<CompetitionData>(this) {
            override fun getApiDataSrc(isForceNet: Boolean, isLoadMore: Boolean):
                    DataBuilder<ResultData<ArrayList<CompetitionData>>> {
                val params = baseLoadParam(numDataOfPage, getPageIndex(isLoadMore)).also {
                    // An explicit "competitionId" argument takes priority; without it the list
                    // falls back to the manager's current competition.
                    it["activityId"] = competitionId ?: CompetitionMgr.competitionId
                    // own = 1 sends the ownership filter with every page request, including
                    // load-more pages.
                    it["own"] = 1
                }
                return DataBuilder(RetrofitMgr.commonRetrofit.create(JalveTecApi.CompetitionApi::class.java)
                        .getCompetitionWorks(params)).setCheckEmpty(true)
            }

        }
    }


}

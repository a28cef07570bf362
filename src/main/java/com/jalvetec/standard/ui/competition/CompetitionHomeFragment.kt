/*
 * Shows the signed-in user's own videos in a three-column grid so one can be picked, with an "add"
 * cell in front. On init, a logged-out user is sent to LoginActivity for a result, and
 * onActivityResult then either leaves the page or forces a reload. The presenter requests videos
 * with type 0 and fileType 27 and puts an empty VideoData at index 0 of the first page. It also
 * turns an empty-result ApiException into an empty successful page. Tapping a video toggles
 * curPos, redraws the grid and passes the new position to the callback set by bindChooseStatus,
 * and getCurCheck maps curPos back to its item.
 */
package com.jalvetec.standard.ui.competition

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import com.jalvetec.business.data.VideoData
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.closeDefAnim
import com.jalvetec.framework.utils.function.click
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.function.getResDrawable
import com.jalvetec.framework.utils.function.round
import com.jalvetec.framework.utils.function.selected
import com.jalvetec.framework.utils.parseColor
import com.jalvetec.imgselector.decoration.DividerGrid
import com.jalvetec.laihuabase.base.load.AbsRefreshFragment
import com.jalvetec.laihuabase.base.load.SimpleLoadPresenter
import com.jalvetec.laihuabase.base.load.baseLoadParam
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.exception.ApiException
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.http.calladapter.DataBuilder
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.laihuabase.utils.imageloader.LhCoverTransformation
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.account.LoginActivity
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.standard.ui.mine.MineVideoFragment
import com.jalvetec.standard.utils.gotoMainActivityTabNoNewTask

class CompetitionHomeFragment : AbsRefreshFragment<VideoData>() {

    /**
     * Receives curPos after every tap on a video cell, where -1 means nothing is chosen.
     */
    private var choose: ((Int) -> Unit)? = null
    /**
     * Adapter position of the chosen video, or -1. Only the video cell's click handler sets it, so
     * it never points at the add cell.
     */
    var curPos = -1
        private set
    /**
     * Ties the login launch in init to its result in onActivityResult.
     */
    val REQUEST_CODE = 309

    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        mRootView.setBackgroundColor(parseColor("#faf9ff"))
        recyclerView.apply {
            val topPadding = 10f.dip2px()
            setPadding(paddingLeft, topPadding, paddingRight, paddingBottom)
        }
        closeDefAnim(recyclerView)
        recyclerView.addItemDecoration(DividerGrid(10f.dip2px(), true))

        // The list is not reloaded here; that happens in onActivityResult once login succeeds.
        if (!AccountUtils.hasLogined()) {
            ToastUtils.show(R.string.please_login)
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtras(bundleOf("source" to "比赛首页"))
            startActivityForResult(intent, REQUEST_CODE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // If the user is still logged out after the login screen closes, the page is left.
        // Otherwise a forced load fetches the videos for the new account.
        if (requestCode == REQUEST_CODE) {
            if (!AccountUtils.hasLogined()) {
                ToastUtils.show(R.string.need_login)
                activity?.onBackPressed()
            } else {
                mPresenter.doLoadData(true)
            }
        }
    }

    fun bindChooseStatus(choose: (Int) -> Unit) {
        this.choose = choose
    }

    fun getCurCheck(): VideoData? {
        // Because the placeholder sits at index 0 of rAdapter.data, the adapter position and the
        // data index are the same number.
        return curPos.takeIf { it >= 0 }?.let { rAdapter.data[it] }
    }

    override fun getAdapter(): AcrobatAdapter<VideoData> {
        return AcrobatAdapter<VideoData> {
            // First cell: "add" entry that leads back to the main screen
            itemDSL {
                resId(R.layout.item_competition_add)
                onViewCreate { _, itemView, _ ->
                    itemView.round(6f)
                    itemView.elevation = 3f.dip2px().toFloat()
                    val drawable = resources.getDrawable(R.drawable.icon_empty_add, null)
                    drawable.setBounds(0, 0, 40f.dip2px(), 40f.dip2px())
                    itemView.findViewById<TextView>(R.id.add_text).setCompoundDrawables(null, drawable, null, null)
                }
                // Position 0 only holds an add cell because handleDataBeforeShow inserts the
                // placeholder there.
                isMeetData { _, pos -> pos == 0 }
                // Picking "add" opens the main activity tab and closes this screen rather than
                // choosing a video.
                onClick { _, _ ->
                    gotoMainActivityTabNoNewTask(context, 1, 1542)
                    activity?.finish()
                }
            }
            itemDSL {
                resId(R.layout.item_competition_home)
                onViewCreate { _, v, vh ->
                    v.round(6f)
                    v.findViewById<ImageView>(R.id.item_competition_home_check).selected(ColorDrawable(0)
                        , getResDrawable(R.drawable.iv_tick_selected)!!)
                    v.elevation = 3f.dip2px().toFloat()
                    v.click {
                        if (toofastChecker.isTooFast()) return@click
                        // The tapped check is flipped at once. The notifyDataSetChanged below then
                        // rebinds every cell from curPos, which clears any other selection. For
                        // example, with curPos 3, tapping 5 sets it to 5 and cell 3 rebinds
                        // unchecked, and tapping 5 again sets -1.
                        v.findViewById<ImageView>(R.id.item_competition_home_check).let { view ->
                            view.isSelected = !view.isSelected
                        }
                        // A negative adapterPosition means the holder is not bound, so curPos
                        // stays as it was.
                        vh.adapterPosition.takeIf { it >= 0 }?.let { pos ->
                            curPos = if (pos == curPos) -1 else pos
                        }
                        rAdapter.notifyDataSetChanged()
                        choose?.invoke(curPos)
                    }
                }
                showItem { data, pos, v ->
                    loadImage(data.realThumbnail, v.findViewById<ImageView>(R.id.item_competition_home_cover), transform = {
                        it.transform(LhCoverTransformation())
                    })
                    v.findViewById<TextView>(R.id.item_competition_home_title).text = data.title
                    // The selected state comes only from curPos, so recycled views never keep a
                    // stale check.
                    v.findViewById<ImageView>(R.id.item_competition_home_check).isSelected = pos == curPos
                    // The shadow overlay follows the check state and shows only on the chosen
                    // cell.
                    v.findViewById<View>(R.id.item_competition_home_shadow).setVisible(v.findViewById<ImageView>(R.id.item_competition_home_check).isSelected)
                }
                isMeetData { _, pos -> pos != 0 }
            }
        }
    }

    override fun getLayoutManager(): GridLayoutManager {
        // Three columns, and the DividerGrid spacing from init is applied between them.
        return GridLayoutManager(context, 3)
    }

    override fun onCreateLoadPresenter(savedInstanceState: Bundle?): SimpleLoadPresenter<VideoData> {
        return object : SimpleLoadPresenter<VideoData>(this) {
            override fun isNeedLoadPageData(): Boolean {
                // A shared flag from MineVideoFragment forces one reload after a video change and
                // is reset here, so later calls fall back to the default rule.
                if (MineVideoFragment.sIsVideoUpdate) {
                    MineVideoFragment.sIsVideoUpdate = false
                    return true
                }
                return super.isNeedLoadPageData()
            }

            override fun getApiDataSrc(isForceNet: Boolean, isLoadMore: Boolean): DataBuilder<ResultData<ArrayList<VideoData>>> {
                // Page size and page index come from the presenter, which moves to the next page
                // when isLoadMore is true.
                val map = baseLoadParam(getNumDataOfPage(), getPageIndex(isLoadMore))
                map["type"] = 0
                map["fileType"] = 27
                return RetrofitMgr.getCommonRetrofit()
                        .create(JalveTecApi.MineApi::class.java)
                        .getMineVideo(map)
                        .setCheckEmpty(true)
            }

            override fun handleDataBeforeShow(pageData: ResultData<ArrayList<VideoData>>, isByForceUpdate: Boolean, isLoadMore: Boolean) {
                super.handleDataBeforeShow(pageData, isByForceUpdate, isLoadMore)
                // Only a first or refreshed page gets the placeholder, so appended pages add no
                // extra add cell.
                if (!isLoadMore) {
                    // Placeholder for the leading "add" cell
                    pageData.data.add(0, VideoData())
                }
            }

            override fun processLoadFailed(e: Throwable) {
                // An empty-result error is passed to processDataSuccess as an empty page with code
                // 200 instead of taking the failure path. Every other error is handled as a normal
                // failure.
                if (e is ApiException && e.isEmptyException()) {
                    super.processDataSuccess(ResultData(200, null, arrayListOf(), 0))
                } else {
                    super.processLoadFailed(e)
                }
            }

        }
    }
}

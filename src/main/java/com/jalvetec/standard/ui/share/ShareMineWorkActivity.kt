/*
 * Shows the user's own videos as a paged, refreshable list with shortcuts to open or share each
 * one. The activity only sets the window style and the title. The nested ShareWorkFragment builds
 * each page request in its SimpleLoadPresenter and hands row setup to
 * ShareMineWorkActivityWorkItemSetup, passing itself along. Row views call back into the
 * fragment's goDetails and goShare with the tapped VideoData. getThumbnialUrl makes one image
 * choice that rows, the detail screen and sharing all reuse.
 */
package com.jalvetec.standard.ui.share

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import androidx.core.os.bundleOf
import com.jalvetec.business.data.VideoData
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.framework.utils.dataValidation.FormatValidationTools
import com.jalvetec.framework.utils.function.clipChild
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.parseColor
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.base.load.AbsRefreshFragment
import com.jalvetec.laihuabase.base.load.SimpleLoadPresenter
import com.jalvetec.laihuabase.base.load.baseLoadParam
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.http.calladapter.DataBuilder
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.laihuabase.widget.itemdecoration.ListItemDecoration
import com.jalvetec.standard.R
import com.jalvetec.standard.utils.gotoShareIndividuationVideo
import com.jalvetec.standard.utils.shareTitle
import java.util.ArrayList

class ShareMineWorkActivity : BaseActivity<BasePresenter>() {
    override fun getStatusBarColor() = Color.WHITE

    override fun getResId() = R.layout.activity_share_mine_work

    /**
     * super runs first, so these three settings win over any values the base config sets.
     */
    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.run {
            hideNavigation = false
            statusBarTransparent = true
            portraitScreenOrientation = true
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.title_bar_title_tv).text = getS(R.string.privilege_share_works)
    }

    /**
     * Besides the base list wiring, it exposes goDetails, goShare and getThumbnialUrl, which row
     * setups call with the item that was tapped.
     */
    class ShareWorkFragment: AbsRefreshFragment<VideoData>() {

        override fun init(savedInstanceState: Bundle?) {
            super.init(savedInstanceState)
            // Only the top padding changes to 20dp. Left, right and bottom keep their current
            // values.
            recyclerView.apply {
                val topPadding = dip2px(20f)
                this.setPadding(this.paddingLeft, topPadding, this.paddingRight, this.paddingBottom)
                this.clipChild(false)
            }
            smartRefreshLayout.setBackgroundColor(parseColor("#faf9ff"))
            // Adds 10dp of spacing between rows.
            recyclerView.addItemDecoration(ListItemDecoration(dip2px(10f)))

        }

        override fun getLayoutManager(): RecyclerView.LayoutManager {
            return LinearLayoutManager(context)
        }

        override fun getAdapter(): AcrobatAdapter<VideoData> {
            // The row setup gets this fragment so its click listeners can reach goDetails and
            // goShare.
            return AcrobatAdapter(ShareMineWorkActivityWorkItemSetup(this))
        }

        override fun onCreateLoadPresenter(savedInstanceState: Bundle?): SimpleLoadPresenter<VideoData> =
            object : SimpleLoadPresenter<VideoData>(this) {
                // The presenter calls this for every load. pagerEnable decides which page index is
                // sent with numDataOfPage. The fixed type and fileType fields go into every
                // request, and the empty check is turned on for the returned builder.
                override fun getApiDataSrc(isForceNet: Boolean, pagerEnable: Boolean): DataBuilder<ResultData<ArrayList<VideoData>>> {

                    val params = baseLoadParam(numDataOfPage, getPageIndex(pagerEnable))
                    params["type"] = 1
                    params["fileType"] = 27
                    return RetrofitMgr.getCommonRetrofit().create(JalveTecApi.MineApi::class.java).getMineVideo(params).setCheckEmpty(true)
                }
            }

        /**
         * Opens ShareMineWorkDetailsActivity with the item's fields as extras. It does nothing
         * when context is null, for example when the fragment is detached.
         */
        fun goDetails(d: VideoData){
            context?.apply {
                // isHorizontal is worked out from direction. time is createTime times 1000, so
                // 1600000000 becomes 1600000000000. The thumbnail uses the same choice the list
                // shows.
                val p = arrayOf(
                    "isHorizontal" to (d.direction == ValueOf.TemplateOptimized.Orientation.Horizontal.value),
                    "id" to d.id,
                    "title" to d.title,
                    "desc" to d.description,
                    "url" to d.url,
                    "screen" to d.screen,
                    "direction" to d.direction,
                    "thumbnail" to getThumbnialUrl(d),
                    "time" to d.createTime * 1000
                )
                Intent(this, ShareMineWorkDetailsActivity::class.java).apply {
                    if (p.isNotEmpty()) putExtras(bundleOf(*p))
                }.run { startActivity(this) }
            }
        }

        // Prefers the screenshot and falls back to the thumbnail when there is none
        fun getThumbnialUrl(d: VideoData): String{
            return if (FormatValidationTools.isEmpty(d.screen)) d.thumbnailUrl else d.screen
        }

        /**
         * Starts sharing for a video that is not local and is the user's own. The title goes
         * through shareTitle and the thumbnail through getRealUrl. The cast needs the fragment's
         * context to be an Activity.
         */
        fun goShare(d: VideoData){
            gotoShareIndividuationVideo(
                context as Activity,
                d.id,
                shareTitle(d.title),
                getThumbnialUrl(d).getRealUrl(),
                getS(R.string.person_works_share),
                isLocal = false,
                url = d.url,
                orientation = d.direction,
                isMine = true
            )
        }

    }
}

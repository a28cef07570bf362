/*
 * Lets the user pick items from a horizontally snapping list and share them under a title. The
 * intent extra read into type chooses the source: type 0 pages the user's own videos, and any
 * other value pages templates mapped into VideoData. The same flag later adds a temp option to the
 * share request. init styles the views and builds the list, then onPostCreate replaces the
 * placeholder presenter with a paging one whose results fill the adapter. Each time scrolling
 * settles, the first fully visible item's thumbnail becomes the background, and the share button
 * posts the ids of checked items with the entered or a fallback title.
 */
package com.jalvetec.standard.ui.mine

import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.business.data.VideoData
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.linearHor
import com.jalvetec.framework.utils.function.click
import com.jalvetec.framework.utils.function.clipChild
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.function.getResColor
import com.jalvetec.framework.utils.function.getSafe
import com.jalvetec.framework.utils.function.isValid
import com.jalvetec.framework.utils.function.roundHeight
import com.jalvetec.framework.utils.function.updateWH
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.base.load.SimpleLoadPresenter
import com.jalvetec.laihuabase.base.load.baseLoadParam
import com.jalvetec.laihuabase.base.load.bindHorLoad
import com.jalvetec.laihuabase.base.load.buildPresenter
import com.jalvetec.laihuabase.base.load.handleStateLayoutFailed
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.http.calladapter.DataBuilder
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.mvp.IBasePresenter
import com.jalvetec.laihuabase.utils.callBack
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.standard.R
import com.jalvetec.xlog.JalvetecLogger
import kotlinx.android.synthetic.main.activity_share_video.*
import java.util.Random

class MineShareActivity : BaseActivity<IBasePresenter>() {

    /**
     * Fallback titles for type 0 shares, built on first use by the provider function.
     */
    private val shareTitleList by lazy(MineShareActivityShareTitlesProvider)

    /**
     * Read once from the intent, and a missing extra gives 0, the own-video mode. The play click
     * listener also reads it to decide how to open an item.
     */
    internal val type by lazy { intent.getIntExtra("mine_share_list", 0) }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.setStatusBarTransparent(true)
    }

    override fun getStatusBarColor(): Int {
        return Color.WHITE
    }

    override fun getResId() :Int{
       return R.layout.activity_share_video
    }

    override fun init(savedInstanceState: Bundle?) {
        // Placeholder presenter until onPostCreate installs the paging one.
        mPresenter = BasePresenter()
        share_video_title_tv.roundHeight()
        share_video_title_tv.apply {
            setPadding(dip2px(15f), paddingTop, paddingRight, paddingBottom)
        }
        share_video_share_tv.roundHeight(getResColor(R.color.colorAccent))

        share_video_ry.linearHor()
        // Limits the typed title to 20 characters.
        share_video_title_tv.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(20))
        initVideoList()

        share_video_title_tv.click {

        }

        share_video_share_tv.click {
            shareVideoList()
        }
    }

    private fun shareVideoList() {
        // Whitespace-only input counts as blank, so one of the fallbacks is used; otherwise the
        // trimmed text is sent.
        val innerTitle = if (share_video_title_tv.text.toString().trim().isBlank()) {
            //未输入标题的情况下,使用默认标题
            if(type==0) {
                shareTitleList[Random().nextInt(shareTitleList.size)]
            }else {
                getS(R.string.share_privilege_des)
            }
        } else share_video_title_tv.text.toString().trim()
        JalvetecLogger.t(TAG)
        JalvetecLogger.d(" share video title: $innerTitle")
        // The checked items (isNotChoice false) are the ones sent.
        val selectedList = (share_video_ry.adapter as AcrobatAdapter<VideoData>).data.filter { !it.isNotChoice }
        // Comma-joined ids with no trailing comma: checked ids 3, 5, 8 give "3,5,8", and no
        // checked items give an empty string.
        val ids = buildString {
            selectedList.forEachIndexed { index, videoData ->
                append(videoData.id)
                if (index != selectedList.lastIndex) {
                    append(",")
                }
            }
        }
        val params = hashMapOf<String, Any?>("idlist" to ids)
        val options = hashMapOf<String, Any?>()
        // The same flag that switched loading to templates adds temp=1 to the request options.
        if(type != 0){
            options["temp"] = 1
        }
        RetrofitMgr.getCommonRetrofit().create(JalveTecApi.MineApi::class.java)
            .mineShare(params,options)
            .setCheckEmpty(true)
            .buildScheduler()
            .callBack({
                if (it.data.id != null) {
                    type
                }
            })
    }

    private fun initVideoList() {
        ViewUtils.handleRecyclerScrollOverShootAnim(share_video_ry, 0.9f)
        share_video_ry.adapter = AcrobatAdapter<VideoData>(MineShareActivityVideoItemSetup(this))
        // Equal left and right padding, derived from the screen width, so neighbouring items stay
        // partly visible beside the centred one.
        val padding = ViewUtils.computeDistanceWithPhoneWidth(375, 56)
        share_video_ry.setPadding(padding, share_video_ry.paddingTop, padding, share_video_ry.paddingBottom)
        // Height scales with the width left after both paddings: with a 1080px screen and 161px
        // padding, (1080 - 322) * 1.4888889 ≈ 1128.5, stored as 1128.
        val rvHeight = ((ViewUtils.getScreenWidth() - padding * 2) * 1.4888889f) //根据设计常数计算出recyclerview 高度
        share_video_ry.updateWH(height = rvHeight.toInt())
        share_video_ry.clipChild(false)
        // Snaps the nearest item into place, so one item settles as current when scrolling stops,
        // which showBg relies on.
        LinearSnapHelper().attachToRecyclerView(share_video_ry)
        share_video_ry.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Reacting only once scrolling stops avoids reloading the background for every
                // item passed during a fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    showBg()
                }
            }
        })
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The loading view stays until the first page succeeds or fails.
        state_layout.showLoadingView()
        // The loader lambda receives an offset and a length for each page. Type 0 returns the
        // video call directly, while other types wrap the template call in a DataBuilder with an
        // empty check and a map to VideoData.
        mPresenter = buildPresenter({ offset: Int, len: Int ->
            if (type == 0) {
                RetrofitMgr.getCommonRetrofit().create(JalveTecApi.MineApi::class.java)
                        .getMineVideo(baseLoadParam(offset, len))
            } else {
                DataBuilder(RetrofitMgr.getCommonRetrofit().create(JalveTecApi.MineApi::class.java)
                        .mineTemplate(baseLoadParam(offset, len))
                        .setCheckEmpty(true)
                        .buildScheduler()
                        .map(MineShareActivityTemplateToVideoMapper))
            }
        }, {
            // Each success replaces the adapter data with the page's list and refreshes the
            // background to match the current item.
            state_layout.hide()
            (share_video_ry.adapter as AcrobatAdapter<VideoData>).setData(it.data)
            showBg()
        }, { it.handleStateLayoutFailed(state_layout) })
        share_video_ry.bindHorLoad(mPresenter as SimpleLoadPresenter<*>)
    }

    private fun showBg() {
        val list = (share_video_ry.adapter as AcrobatAdapter<VideoData>).data
        if (list.isValid()) {
            // Uses the first completely visible position, which is the snapped item once the list
            // is idle.
            val currentData = list.getSafe((share_video_ry.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition())
            // Skips the image load once the activity is finishing, since a late scroll or load
            // callback can still arrive then.
            if (isFinishing) {
                return
            }

            loadImage(this, currentData.realThumbnail, share_video_bg_img, callback = MineShareActivityBackgroundBlurOption)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the anonymous scroll listener, which holds a reference to this activity.
        share_video_ry.clearOnScrollListeners()
    }

}

/*
 * Shows the user's own videos in a two-column grid, loaded page by page through a
 * SimpleLoadPresenter that queries the mine-video API. Each load result and each visibility change
 * posts a MineShowShareBtn event on RxBus, so the host can show or hide a share button. A
 * VideoDownload event from RxBus finds the matching item by id in the adapter data and saves that
 * video to the gallery. The companion flag forces the first page check to load, then clears
 * itself.
 */
package com.jalvetec.standard.ui.mine

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalvetec.business.data.VideoData
import com.jalvetec.business.data.rxevent.MineShowShareBtn
import com.jalvetec.business.data.rxevent.VideoDownload
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.function.isValid
import com.jalvetec.laihuabase.base.BaseFragment
import com.jalvetec.laihuabase.base.load.SimpleLoadPresenter
import com.jalvetec.laihuabase.base.load.baseLoadParam
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.http.calladapter.DataBuilder
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.rxbus2.ThreadMode
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.creative.util.saveVideoToGallery

class MineVideoFragment : AbsMineTabFragment<VideoData>() {

    companion object {
        /**
         * Public and shared by every instance; setting it to true makes the next
         * isNeedLoadPageData call return true once and then reset it.
         */
        var sIsVideoUpdate = true
    }

    private val spanCount = 2

    private val mSpacing = dip2px(10f)

    private fun postVideoShareBtn(isShow: Boolean) {
        RxBus.getDefault().post(
                MineShowShareBtn(isShow, getS(R.string.share_mine_works))
        )
    }

    override fun showPage(resultData: ResultData<java.util.ArrayList<VideoData>>) {
        super.showPage(resultData)
        postVideoShareBtn(true)
    }

    override fun initFragmentConfig(fragmentConfig: BaseFragment.FragmentConfig) {
        super.initFragmentConfig(fragmentConfig)
        // Turned on so this fragment is registered with RxBus, which the @Subscribe handler below
        // depends on.
        fragmentConfig.applyRxBus = true
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager = GridLayoutManager(context, spanCount)


    override fun onVisibleToUserChanged(isVisibleToUser: Boolean) {
        super.onVisibleToUserChanged(isVisibleToUser)
        // 列表有内容且状态布局未显示时才显示分享按钮
        if (isVisibleToUser) {
            // For example, with items bound and no state layout shown, childCount is above zero
            // and visibility is not VISIBLE, so the button is shown; an empty or error state hides
            // it.
            val isNeedShow = recyclerView.childCount != 0 && stateLayout?.visibility != View.VISIBLE
            postVideoShareBtn(isNeedShow)
        }else{
            postVideoShareBtn(false)
        }

    }

    override fun onCreateLoadPresenter(savedInstanceState: Bundle?): SimpleLoadPresenter<VideoData> {
        return object : SimpleLoadPresenter<VideoData>(this) {
            override fun isNeedLoadPageData(): Boolean {
                // Consumes the flag: the first call after it is set loads, and later calls fall
                // back to the presenter's own rule.
                return if (sIsVideoUpdate) {
                    sIsVideoUpdate = false
                    true
                } else {
                    super.isNeedLoadPageData()
                }
            }

            override fun getApiDataSrc(isForceNet: Boolean, isLoadMore: Boolean): DataBuilder<ResultData<java.util.ArrayList<VideoData>>> {
                val param = baseLoadParam(getNumDataOfPage(),getPageIndex(isLoadMore))
                // Fixed filter values, sent along with the page size and index from baseLoadParam.
                param["type"] = 1
                param["fileType"] = 27
                return RetrofitMgr.getCommonRetrofit()
                        .create(JalveTecApi.MineApi::class.java)
                        .getMineVideo(param)
                        .setCheckEmpty(true)
            }

            override fun processLoadFailed(e: Throwable) {
                super.processLoadFailed(e)
                //处理加载失败
                postVideoShareBtn(false)
            }
        }
    }


    override fun getAdapter(): AcrobatAdapter<VideoData> {
        return AcrobatAdapter(MineVideoFragmentAdapterConfig(this))
    }

    override fun getPageName(): String {
        return "我的视频页"
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleVideoDownload(videoDownload: VideoDownload) {
        // Does nothing when the list is not valid or no item has the event's id; otherwise the
        // first item with that id is saved.
        rAdapter.data.takeIf {
            it.isValid()
        }?.let {
            val videoData = it.find { d ->
                d.id == videoDownload.id
            }
            videoData?.id?.let { videoId ->
                saveVideoToGallery(videoData.url, videoData.title, videoId, false,
                        MineVideoFragmentVideoSavedCallback(videoData, this@MineVideoFragment),
                        MineVideoFragmentIgnoredDownloadProgress,
                        MineVideoFragmentDownloadFailureToast)
            }
        }
    }

}

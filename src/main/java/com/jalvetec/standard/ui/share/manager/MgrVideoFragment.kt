/*
 * Shows the user's cloud videos as a paged three-column grid and supports deleting them. The load
 * presenter fetches each page through the element API, and each delete request goes through the
 * mine API. Loading more copies the adapter's current list into the inherited sCurPreviewData
 * before it runs the caller's callback. Each cell shows a thumbnail and a duration, plus a check
 * mark while the inherited sIsMgrChooseStatus flag is on. Tapping the check mark calls
 * changeItemChoose, a long press posts an RxBus event, and a plain tap opens the preview.
 */
package com.jalvetec.standard.ui.share.manager

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import android.widget.ImageView
import android.widget.TextView
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.framework.utils.function.clickSelect
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.imgselector.decoration.DividerGrid
import com.jalvetec.laihuabase.base.load.SimpleLoadPresenter
import com.jalvetec.laihuabase.base.load.baseLoadParam
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.http.calladapter.DataBuilder
import com.jalvetec.laihuabase.model.MediaMaterial
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.laihuabase.model.getCloudVideoTime
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import java.util.ArrayList

class MgrVideoFragment : AbsManagerFragment() {
    /**
     * Each call creates a MineApi proxy from the shared commonRetrofit and returns the deleteVideo
     * builder for the caller to run.
     */
    override fun getDelApi(videoId: String): DataBuilder<*> = RetrofitMgr.commonRetrofit.create(JalveTecApi.MineApi::class.java).deleteVideo(videoId)
    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        recyclerView.addItemDecoration(DividerGrid(5f.dip2px(), true))
    }
    override fun onCreateLoadPresenter(savedInstanceState: Bundle?) = object : SimpleLoadPresenter<MediaMaterial>(this@MgrVideoFragment) {
        // Page size always follows the fragment's default; assignments are ignored
        override var numDataOfPage: Int
            get() = defPageCount
            set(value) {}

        // isLoadMore picks the page number through getPageIndex, and numDataOfPage always gives
        // defPageCount.
        override fun getApiDataSrc(isForceNet: Boolean, isLoadMore: Boolean): DataBuilder<ResultData<ArrayList<MediaMaterial>>> {
            return RetrofitMgr.commonRetrofit
                    .create(JalveTecApi.ElementApi::class.java)
                    .getMyVideo(baseLoadParam(numDataOfPage, getPageIndex(isLoadMore))
                            .apply {
                                // The same fixed filter values are added to the paging parameters
                                // on every request, whether first load or load-more.
                                put("type", 1)
                                put("fileType", 26)
                            }).setCheckEmpty(true)
        }
    }
    /**
     * The three columns match the grid spacing added in init.
     */
    override fun getLayoutManager(): GridLayoutManager = GridLayoutManager(context, 3)
    /**
     * The getter builds a new lambda on each read, and the setter drops assignments, just as
     * numDataOfPage does.
     */
    override var loadMoreFunction: ((() -> Unit) -> Unit)?
        get() = { c ->
            (mPresenter as SimpleLoadPresenter<MediaMaterial>).loadMore({
                // Only a non-null result takes a snapshot and calls c; on null, c is never
                // invoked. The new ArrayList keeps sCurPreviewData from sharing the adapter's
                // list.
                it?.let {
                    val list = arrayListOf<MediaMaterial>()
                    list.addAll(rAdapter.data)
                    sCurPreviewData = list
                    c()
                }
            })
        }
        set(value) {}
    override fun getAdapter(): AcrobatAdapter<MediaMaterial> {
        return AcrobatAdapter<MediaMaterial> {
            this.itemDSL<MediaMaterial> {
                resId(R.layout.item_mgr_pic)
                showItem { d, _, view ->
                    this@MgrVideoFragment.loadImage(d.thumbnailUrl, view.findViewById<ImageView>(R.id.item_mgr_cover), placeholderRes = R.drawable.ic_placeholder)
                    view.findViewById<TextView>(R.id.item_mgr_time).text = d.getCloudVideoTime()
                    // Both the visibility and the selected state are set on every bind, so a
                    // recycled cell never keeps the previous item's tick.
                    view.findViewById<ImageView>(R.id.item_mgr_check).setVisible(sIsMgrChooseStatus)
                    view.findViewById<ImageView>(R.id.item_mgr_check).isSelected = d.mIsChoose
                }
                onViewCreate { _, view, viewHolder ->
                    view.findViewById<ImageView>(R.id.item_mgr_check).clickSelect(R.drawable.iv_tick_normal, R.drawable.iv_tick_selected) {
                        // The position is read at click time, not when the view is created,
                        // because the holder gets reused for other items.
                        changeItemChoose(viewHolder.adapterPosition)
                    }
                    view.findViewById<TextView>(R.id.item_mgr_time).setVisible(true)
                }
                longPress { _, _ -> RxBus.getDefault().send(531) }
                onClick { _, pos -> showPicOrVideoPreview(pos) }
            }
        }
    }
}

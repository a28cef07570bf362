/*
 * Lists pictures from getMyPic in a three-column grid, with paging, multi-select and deletion
 * through deletePic. The presenter loads pages, and the adapter binds each item. The adapter also
 * hands taps, long presses and check toggles to the base manager fragment through
 * showPicOrVideoPreview, RxBus and changeItemChoose. After a load-more returns data,
 * sCurPreviewData is replaced with a new list of every item in rAdapter.
 */
package com.jalvetec.standard.ui.share.manager

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.framework.utils.getReal
import com.jalvetec.framework.utils.function.clickSelect
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.imgselector.decoration.DividerGrid
import com.jalvetec.laihuabase.base.load.SimpleLoadPresenter
import com.jalvetec.laihuabase.base.load.baseLoadParam
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.http.calladapter.DataBuilder
import com.jalvetec.laihuabase.model.MediaMaterial
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import kotlinx.android.synthetic.main.item_mgr_pic.view.*

class MgrPicFragment : AbsManagerFragment<MediaMaterial>() {

    override fun getLoadMoreFunction(): ((() -> Unit) -> Unit)? {
        // The returned function takes a callback c and runs it only when loadMore delivers a
        // non-null result, after the snapshot is refreshed.
        return { c ->
            (mPresenter as SimpleLoadPresenter<MediaMaterial>).loadMore({
                it?.run {
                    sCurPreviewData = arrayListOf<MediaMaterial>().apply {
                        addAll(rAdapter.data)
                    }
                    c.invoke()
                }
            })
        }
    }

    // The value is ignored, so getLoadMoreFunction builds a new function on every call.
    override fun setLoadMoreFunction(value: ((() -> Unit) -> Unit)?) {
    }

    override fun getDelApi(videoId: String): DataBuilder<*> {
        return RetrofitMgr.getCommonRetrofit().create(JalveTecApi.ElementApi::class.java).deletePic(videoId)
    }

    override fun getAdapter(): AcrobatAdapter<MediaMaterial> {
        return AcrobatAdapter({
            itemDSL {
                resId(R.layout.item_mgr_pic)
                showItem { d, _, v ->
                    if (d.url.getReal().toLowerCase().endsWith("gif")) {
                        Glide.with(v).load(getRealUrl(d.url))
                                .into(v.item_mgr_cover)
                    } else {
                        loadImage(this@MgrPicFragment, d.thumbnailUrl, v.item_mgr_cover, placeholder = R.drawable.ic_placeholder)
                    }
                    v.item_mgr_isGif.setVisible(d.url.getReal().toLowerCase().endsWith("gif"))
                    // The check mark shows only in choose status, and its selected state mirrors
                    // mIsChoose.
                    v.item_mgr_check.setVisible(sIsMgrChooseStatus)
                    v.item_mgr_check.isSelected = d.mIsChoose
                }
                onViewCreate { _, v, h ->
                    v.item_mgr_check.clickSelect(R.drawable.iv_tick_normal, R.drawable.iv_tick_selected) {
                        // adapterPosition is read at click time, so the position is still current
                        // after items move.
                        changeItemChoose(h.adapterPosition)
                    }
                }
                // A long press posts the integer event 531 on RxBus, and its subscribers decide
                // what follows.
                longPress { _, _ -> RxBus.getDefault().send(531) }
                onClick { _, pos -> showPicOrVideoPreview(pos) }
            }
        })
    }

    override fun getLayoutManager() = GridLayoutManager(context, 3)

    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        // Spacing is 5dp converted to pixels.
        recyclerView.addItemDecoration(DividerGrid(dip2px(5f), true))
    }

    override fun onCreateLoadPresenter(savedInstanceState: Bundle?) =
            object : SimpleLoadPresenter<MediaMaterial>(this) {

                override fun getApiDataSrc(isForceNet: Boolean, isLoadMore: Boolean): DataBuilder<ResultData<ArrayList<MediaMaterial>>> {
                    // The page index depends on whether this is a load-more call.
                    val param = baseLoadParam(numDataOfPage, getPageIndex(isLoadMore))
                    return RetrofitMgr.getCommonRetrofit().create(JalveTecApi.ElementApi::class.java)
                            .getMyPic(param).setCheckEmpty(true)
                }

                // The page size stays at defPageCount, because the setter below ignores its value.
                override fun getNumDataOfPage() = defPageCount

                override fun setNumDataOfPage(value: Int) {
                }
            }
}

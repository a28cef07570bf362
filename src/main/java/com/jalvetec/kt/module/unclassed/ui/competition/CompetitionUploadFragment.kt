/*
 * Lists the device's video library in a three-column grid and lets the user select at most one
 * item. The load presenter builds an Observable that asks the image provider, looked up by router
 * path, to read videos through the activity's content resolver. The adapter binds each item's
 * thumbnail, duration and tick, with the tick shown only at curPos. Tapping a cell toggles curPos
 * and redraws the list, and getCurCheck reads the selection back. Pull-to-refresh is turned off in
 * init.
 */
package com.jalvetec.kt.module.unclassed.ui.competition

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.jalvetec.business.http.bean.DataBuilder
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindDSL
import com.jalvetec.framework.utils.ext.click
import com.jalvetec.framework.utils.ext.getResDrawable
import com.jalvetec.framework.utils.ext.select
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.imgselector.decoration.DividerGrid
import com.jalvetec.imgselector.tools.DateUtils
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.local.media_selector.LocalMedia
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.media_selector.ImageProvider
import com.jalvetec.kt.module.unclassed.databinding.KtUnclassedItemMgrPicBinding
import com.jalvetec.laihuabase.base.load.AbsRefreshFragment
import com.jalvetec.laihuabase.base.load.SimpleLoadPresenter
import com.jalvetec.laihuabase.utils.loadImage
import io.reactivex.Observable

class CompetitionUploadFragment: AbsRefreshFragment<LocalMedia>() {

    /**
     * Index into rAdapter.data of the selected item, or -1 when nothing is selected.
     */
    private var curPos = -1
    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        smartRefreshLayout.setEnableRefresh(false)
        recyclerView.addItemDecoration(DividerGrid(dip2px(10F),true))
    }

    /**
     * Returns null while curPos is -1, otherwise the item at that index.
     */
    fun getCurCheck(): LocalMedia? {
        if(curPos < 0){
            return null
        }
        return rAdapter.data[curPos]
    }

    override fun getAdapter(): AcrobatBindAdapter<LocalMedia> {
        return AcrobatBindAdapter<LocalMedia> {
            val dsl = AcrobatBindDSL<LocalMedia, KtUnclassedItemMgrPicBinding>()
            dsl.showItem { d, p, vb ->
                loadImage(this@CompetitionUploadFragment, 
                    d.path,
                    vb.itemMgrCover,
                    placeholderId = com.jalvetec.kt.module.base.R.drawable.bg_placeholder,
                    option = { it.centerCrop() }
                )
                vb.itemMgrTime.text = DateUtils.timeParse(d.duration)
                // Only the cell whose position equals curPos gets the selected state, so at most
                // one tick shows.
                vb.itemMgrCheck.isSelected = p == curPos
            }
            dsl.onViewCreate { _, vb, vh ->
                val selectDrawable = getResDrawable(com.jalvetec.kt.module.base.R.drawable.iv_tick_selected)
                // The transparent drawable keeps unselected cells blank and the tick appears only
                // when selected.
                vb.itemMgrCheck.select(ColorDrawable(Color.TRANSPARENT), selectDrawable)
                vb.root.click {
                    // Taps that come too soon after the previous one are dropped.
                    if(mTooFastChecker.isTooFast()){
                        return@click
                    }
                    // The position is read at tap time because holders are recycled, and a
                    // negative value (no position yet) is skipped below.
                    val position = vh.adapterPosition
                    if(position >= 0){
                        // Tapping the selected cell clears it, for example curPos 2 and tap 2
                        // gives -1, while tap 5 gives 5.
                        curPos = if(position == curPos) -1 else position
                    }
                    // The whole list is redrawn because both the old and the new cell change their
                    // tick.
                    rAdapter.notifyDataSetChanged()
                }
                vb.itemMgrTime.setVisible(true)
                vb.itemMgrCheck.setVisible(true)
            }
            val item = dsl.build()
            item.bindingClass = KtUnclassedItemMgrPicBinding::class.java
            items.add(item)
        }
    }

    override fun getLayoutManager(): GridLayoutManager {
        return GridLayoutManager(context, 3)
    }

    override fun onCreateLoadPresenter(savedInstanceState: Bundle?): SimpleLoadPresenter<LocalMedia> {
        return object : SimpleLoadPresenter<LocalMedia>(this){
            override fun getApiDataSrc(
                isForceNet: Boolean,
                isLoadMore: Boolean
            ): DataBuilder<ResultData<ArrayList<LocalMedia>>> {
                // fromCallable defers the video query until subscription, and activity!! throws if
                // the fragment has no activity at that point.
                val src: Observable<ResultData<ArrayList<LocalMedia>>> = Observable.fromCallable {
                    return@fromCallable  ARouterManager.provider<ImageProvider>("/kt_img_vid_selector/image_provider")
                        .loadVideoLib(activity!!.contentResolver)
                }
                return  DataBuilder(src)
            }
        }
    }
}

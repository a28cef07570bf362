/*
 * Lists background materials in the editor and applies the chosen one. The adapter shows a cancel
 * item at position 0 and a long-press preview layout for items with id PREVIEW, alongside the
 * normal items. insertPlaceholderData and handldEmptyData keep that first slot filled with an
 * empty TemplateData, so the cancel item appears even with no data. Events arrive through
 * main-thread @Subscribe handlers. BgUrlEvent records its url in mLastUrl, which cancelBackground
 * later evicts from BitmapCacheManager. In guide mode, getObservable replaces the remote list with
 * two fixed items.
 */
package com.jalvetec.kt.module.creative.editor.fragment.editor

import android.widget.ImageView
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.framework.utils.BitmapCacheManager
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.rxbus2.ThreadMode
import com.jalvetec.kt.module.base.ext.isVideoBackgroundType
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.editor.databinding.ItemCancelBackgroundBinding
import com.jalvetec.kt.module.creative.editor.databinding.ItemElementBinding
import com.jalvetec.kt.module.creative.editor.databinding.ItemLongPressPreviewBinding
import com.jalvetec.kt.module.creative.editor.fragment.AbsListElementFragment
import com.jalvetec.kt.module.creative.editor.utils.BackgroundEvent
import com.jalvetec.kt.module.creative.editor.utils.BgUrlEvent
import com.jalvetec.kt.module.creative.editor.utils.CollectStateEvent
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Observable
import java.util.UUID

class BackgroundElementFragment : AbsListElementFragment() {

    /**
     * Holds the url of the last background set through BgUrlEvent. It stays empty until such an
     * event arrives and is not reset by cancelBackground.
     */
    private var mLastUrl = ""

    override fun getAdapter(): AcrobatBindAdapter<TemplateData> {
        return AcrobatBindAdapter {
            itemDSLNormalItem(this)
            itemDSL<ItemLongPressPreviewBinding> {
                isMeetData { data, _ ->
                    data.id == "PREVIEW"
                }
            }
            itemDSL<ItemCancelBackgroundBinding> {
                // Position 0 gets the cancel layout whatever its data is, which matches the
                // placeholder inserted at index 0.
                isMeetData { _, position ->
                    position == 0
                }
                onClick { data, position ->
                    cancelBackground()
                }
                onViewCreate { parent, view, viewHolder ->

                }
            }
        }
    }

    override fun handleElement(data: TemplateData) {
        addBackground(data)
        trackMaterialClick(data, "背景")
    }

    /**
     * When there is no data, a list holding only the placeholder is still delivered, so the cancel
     * item shows. Returning true reports that the empty case was handled here.
     */
    override fun handldEmptyData(): Boolean {
        val emptyData = arrayListOf(
            TemplateData()
        )
        loadElementDataCallback(emptyData, false)
        return true
    }

    override fun insertPlaceholderData(newData: ArrayList<TemplateData>) {
        // Shifts real items down by one. For example, 10 fetched items become 11, with the real
        // ones at positions 1 to 10.
        newData.add(0, TemplateData())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleRefreshCollectionEvevt(event: CollectStateEvent) {
        JalvetecLogger.d("handleRefreshCollectionEvevt fileType.materialType = ${fileType.materialType} event.materialType = ${event.materialType} background")
        collectStateChange(event.data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun addBgToCreative(backgroundEvent: BackgroundEvent) {
        loadFileWithCache(backgroundEvent.data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun addBg(bgEvent: BgUrlEvent) {
        mLastUrl = bgEvent.url
        // The url is stored first so a later cancel can evict its cached bitmap. A null resourceId
        // is passed on as an empty string.
        addBackground(bgEvent.url, bgEvent.resourceId?:"")
    }

    private fun cancelBackground() {
        // Evicts the bitmap of the last BgUrlEvent url, then asks the editor to drop the
        // background. If editorProxy is null, only the eviction happens.
        BitmapCacheManager.removeBitmap(mLastUrl)
        editorProxy?.cancelBackground()
    }

    override fun showItem(data: TemplateData, postion: Int, binding: ItemElementBinding) {
        binding.image.scaleType = ImageView.ScaleType.CENTER_CROP
        // The type badge shows only for video backgrounds, and the AI badge only for AI-generated
        // items.
        binding.ivMaterialType.setVisible(data.isVideoBackgroundType())
        binding.root.round(5f)
        binding.ivAiGenerate.setVisible(data.isAiGenerate())
    }

    override fun getObservable(isLoadMore: Boolean): Observable<ArrayList<TemplateData>> {
        if(!SceneEntitySetMgr.isGuide){
            return super.getObservable(isLoadMore)
        }
        // In guide mode a fixed pair of backgrounds is shown instead of the remote list
        return Observable.create<ArrayList<TemplateData>>{
            // Each item gets a fresh random id, so the ids differ on every subscription.
            it.onNext(arrayListOf(
                TemplateData(UUID.randomUUID().toString(),"2022-7-6/0772f5f0-df73-4c53-980d-5374c97eb622.png","2022-7-6/0772f5f0-df73-4c53-980d-5374c97eb622.png",1),
                TemplateData(UUID.randomUUID().toString(),"2022-8-30/feafef60-2849-11ed-8488-2fd1183f225d.png","2022-8-30/feafef60-2849-11ed-8488-2fd1183f225d.png",1)
            ))
        }
    }
}

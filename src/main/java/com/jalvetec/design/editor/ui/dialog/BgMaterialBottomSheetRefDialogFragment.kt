/*
 * Shows background materials in a four-column grid inside a bottom sheet and applies the tapped
 * one as the canvas background. The nested config supplies the adapter, grid layout, spacing
 * decoration and repository view model, and the fragment then attaches click handlers to that
 * adapter. A tap marks the item selected, sends a tracking event, and turns the material into a
 * UiColor from its URL or its color description. It then posts the result to the canvas view model
 * shared with the host activity and records the material as recently used. A long press opens a
 * popup for the same type id 2008.
 */
package com.jalvetec.design.editor.ui.dialog

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jalvetec.design.editor.canvas.render.data.resource.MaterialResource
import com.jalvetec.design.editor.common.bean.MaterialComponentBean
import com.jalvetec.design.editor.ui.adapter.MaterialContentAdapter
import com.jalvetec.design.editor.ui.uibean.UiColor
import com.jalvetec.design.editor.ui.view.MaterialItemDecoration
import com.jalvetec.design.editor.ui.vm.BgMaterialViewModel
import com.jalvetec.design.editor.ui.vm.DesignCanvasViewModel
import com.jalvetec.laihuacommon.ext.dp2px
import com.jalvetec.laihuacommon.ext.getScreenWidth
import com.jalvetec.laihuapublic.utils.ColorAnalysisUtil
import com.jalvetec.laihuapublic.utils.SensorsTrackUtils
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class BgMaterialBottomSheetRefDialogFragment : BaseMaterialBottomSheetDialogFragment<MaterialComponentBean>() {
    private val canvasVm by sharedViewModel<DesignCanvasViewModel>()
    override fun newMaterialRecyclerViewConfigInstance(): BaseMaterialRecyclerViewConfig<MaterialComponentBean> {
        return BgMaterialItemConfig(this).apply {
            // Returning true marks the long press as handled, so the tap handler below does not
            // also run for the same gesture.
            mMaterialAdapter.setOnItemLongClickListener { adapter, view, position ->
                showPopup(
                        view,
                        adapter as MaterialContentAdapter,
                        position,
                        2008,
                        mMaterialViewModel
                )
                true
            }
            mMaterialAdapter.setOnItemClickListener { adapter, view, position ->
                val materialAdapter = adapter as MaterialContentAdapter
                materialAdapter.setSelectItem(position)
                val materialComponentBean = adapter.data[position]
                val materialUrl = materialComponentBean.url
                SensorsTrackUtils.laipicAppDesignMaterialClick(
                        materialComponentBean.id,
                        "背景",
                        if (materialComponentBean.isVip()) "个人会员" else "免费"
                )

                // An image URL takes precedence; otherwise the description holds a pure or gradient color
                var colorInfo: UiColor? = null
                // A null or empty URL falls through to the description, so an image always wins
                // over a color string.
                if (!materialUrl.isNullOrEmpty()) {
                    colorInfo = UiColor(imageUrl = materialUrl)
                } else {
                    val rgbStr = materialComponentBean.description
                    // A null description leaves colorInfo null, and the tap then only selects and
                    // tracks the item.
                    rgbStr?.let {
                        // A pure color is checked before a gradient; a string that matches neither
                        // also leaves colorInfo null.
                        if (ColorAnalysisUtil.isPureColor(it)) {
                            colorInfo = UiColor(pureColor = ColorAnalysisUtil.rgba2ArgbInt(it))
                        } else if (ColorAnalysisUtil.isGradientColor(it)) {
                            colorInfo = UiColor(gradientColor = ColorAnalysisUtil.analysisGradientColor(it))
                        }
                    }
                }
                // Inside run, this is the UiColor, so the observe call below needs the labeled
                // this to pass the fragment as lifecycle owner.
                colorInfo?.run {
                    canvasVm.canvasBackgroundChangedEvent.value = MaterialResource(materialComponentBean.id, this, materialComponentBean.needPay())
                    // addRecently may return null, in which case nothing is observed.
                    val liveData = mMaterialViewModel.addRecently(2008, materialComponentBean.id)
                    liveData?.observe(this@BgMaterialBottomSheetRefDialogFragment) {

                    }
                }
            }
        }
    }


    class BgMaterialItemConfig(owner: ViewModelStoreOwner) : BaseMaterialRecyclerViewConfig<MaterialComponentBean>(owner) {

        companion object {
            private val spanCount = 4
            private val topSpace = 20.dp2px()
            private val space = 15.dp2px()
        }

        init {
            // Sets the same type id 2008 that the popup and addRecently use, so all requests from
            // this config target background materials.
            mMaterialViewModel.typeId = 2008
        }

        override fun initAdapter(): BaseQuickAdapter<MaterialComponentBean, *> {
            // Divides the screen width, minus five 15dp gaps and a 10dp margin, among four
            // columns; at 1080px and density 3 this is (1080 - 225 - 30) / 4, about 206px per
            // item.
            val itemSize = (getScreenWidth() - space * (spanCount + 1) - 10.dp2px()) / spanCount
            return MaterialContentAdapter(ArrayList(), itemSize)
        }

        override fun newLayoutManagerInstance(context: Context): RecyclerView.LayoutManager {
            return context.run {
                GridLayoutManager(context, spanCount)
            }
        }

        /**
         * Uses the same column count and spacing as the item size calculation, so the decoration's
         * gaps match the space reserved for them.
         */
        override fun initItemDecoration(): RecyclerView.ItemDecoration {
            return MaterialItemDecoration(spanCount, topSpace, space)
        }

        override fun initRepositoryViewModel(owner: ViewModelStoreOwner): MaterialRepositoryViewModel<MaterialComponentBean> {
            // ViewModelProvider keys on the class, so configs built with the same owner share one
            // BgMaterialViewModel instance.
            return ViewModelProvider(owner).get(BgMaterialViewModel::class.java)
        }

    }
}

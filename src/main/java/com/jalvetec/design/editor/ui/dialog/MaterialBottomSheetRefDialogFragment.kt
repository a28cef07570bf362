/*
 * Shows a grid of material items for one material type id and, when an item is tapped, places it
 * on the design canvas through NewApiMaterialDataHelper and the shared DesignCanvasViewModel. The
 * type id comes from the fragment arguments, and MaterialItemConfig also stores it on the
 * repository view model while building the four-column adapter, layout manager and spacing. For
 * type 2001, the three fixed font ids become local text renders at once. Every other tapped item
 * is first downloaded and is rendered and recorded as recently used only after a fully successful
 * download, once the fragment is resumed. A long press opens showPopup except on the fixed font
 * items.
 */
package com.jalvetec.design.editor.ui.dialog

import android.content.Context
import android.util.Size
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnItemLongClickListener
import com.jalvetec.design.editor.canvas.render.data.TextRenderData
import com.jalvetec.design.editor.common.bean.MaterialComponentBean
import com.jalvetec.design.editor.ui.act.DesignCanvasActivity
import com.jalvetec.design.editor.ui.adapter.MaterialContentAdapter
import com.jalvetec.design.editor.ui.utils.NewApiMaterialDataHelper
import com.jalvetec.design.editor.ui.view.MaterialItemDecoration
import com.jalvetec.design.editor.ui.vm.DesignCanvasViewModel
import com.jalvetec.design.editor.ui.vm.MaterialComponentViewModel
import com.jalvetec.laihuacommon.cache.DownloadCallback
import com.jalvetec.laihuacommon.cache.FileType
import com.jalvetec.laihuacommon.cache.manager.FileLoadManager
import com.jalvetec.laihuacommon.ext.dp2px
import com.jalvetec.laihuacommon.ext.getScreenWidth
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class MaterialBottomSheetRefDialogFragment : BaseMaterialBottomSheetDialogFragment<MaterialComponentBean>() {

    private val canvasVm: DesignCanvasViewModel by sharedViewModel()

    /**
     * Built on first use, so canvasSize is read once at that moment; the lambda scales a value
     * with the canvas surface and returns it unchanged when there is no canvas activity or
     * surface.
     */
    private val newMaterialData: NewApiMaterialDataHelper by lazy {
        NewApiMaterialDataHelper(context, canvasSize) {
            canvasActivity?.canvasSurface?.getScalePx(it) ?: it
        }
    }

    private val typeId by lazy {
        // Falls back to 0 when the fragment has no arguments; getInt also gives 0 for a missing
        // key.
        arguments?.getInt(BUNDLE_KEY_TYPE_ID) ?: 0
    }

    private val canvasSize: Size
        get() {
            val activity = activity as? DesignCanvasActivity
            // Uses 1080x1920 when the host is not a DesignCanvasActivity or when its surface or
            // size is null.
            return activity?.canvasSurface?.canvasSize ?: Size(1080, 1920)
        }

    private val canvasActivity get() = activity as? DesignCanvasActivity

    /**
     * Turns a tapped item into a canvas render, either locally for fixed font items or from the
     * downloaded file for everything else.
     */
    private fun changeCachedMaterialSource(itemData: MaterialComponentBean, viewModel: MaterialRepositoryViewModel<MaterialComponentBean>) {
        // 文字素材中的固定字体项直接生成本地文本，无需下载
        if (typeId == 2001) {
            val style = when (itemData.id) {
                FIXED_FONT_MAIN_TITLE -> TextRenderData.defaultTitleStyle()
                FIXED_FONT_SUB_TITLE -> TextRenderData.defaultSubTitleStyle()
                FIXED_FONT_MAIN_TEXT -> TextRenderData.defaultBodyStyle()
                else -> null
            }
            // A matched fixed font style is rendered locally and the method returns, so no
            // download starts; ids that match no style fall through to the URL path.
            style?.let {
                newMaterialData.createLocalTextRender(canvasVm, it)
                return
            }
        }
        // Items without a URL are ignored.
        val fileUrl = itemData.url ?: return
        val fileType = FileType.getFileType(fileUrl)
        FileLoadManager().downloadFile("111", fileUrl, fileType, object : DownloadCallback {
            override fun onComplete(allSuccess: Boolean) {
                // A partial or failed download creates nothing.
                if (!allSuccess) return
                // Defers the render until the fragment is resumed, so nothing is added while the
                // dialog is paused.
                lifecycleScope.launchWhenResumed {
                    val type = NewApiMaterialDataHelper.apiMaterialTypeToBusinessType(typeId)
                    val needPay = itemData.needPay()
                    // When the API type maps to no business type, neither the render nor the
                    // recently used entry is made.
                    type?.let {
                        newMaterialData.createRender(canvasVm, typeId, itemData.fileType, itemData.id, fileUrl, it, needPay, itemData.isVip())
                        // The base view model returns null here, so nothing is observed unless a
                        // subclass overrides addRecently.
                        viewModel.addRecently(typeId, itemData.id)?.observe(this@MaterialBottomSheetRefDialogFragment) {

                        }
                    }
                }
            }

            override fun onError(error: String) {
            }

            override fun onLoading(count: Int, current: Int) {
            }

        })

    }

    override fun newMaterialRecyclerViewConfigInstance(): BaseMaterialRecyclerViewConfig<MaterialComponentBean> {
        // The config is built before the listeners so that both can reach its view model through
        // config.mMaterialViewModel.
        val config = MaterialItemConfig(typeId, this)
        val listener = OnItemClickListener { adapter, _, position ->
            adapter as MaterialContentAdapter
            adapter.setSelectItem(position)
            changeCachedMaterialSource(adapter.data[position], config.mMaterialViewModel)
        }
        val listener1 = OnItemLongClickListener { adapter, view, position ->
            adapter as MaterialContentAdapter
            val id = (adapter.data[position]).id
            // The three fixed font ids consume the long press without a popup, and all other ids
            // open it.
            when (id) {
                FIXED_FONT_MAIN_TITLE -> {
                }
                FIXED_FONT_SUB_TITLE -> {
                }
                FIXED_FONT_MAIN_TEXT -> {
                }
                else -> {
                    showPopup(view, adapter, position, typeId, config.mMaterialViewModel)
                }
            }
            // Returning true marks the long press as handled.
            true
        }
        config.mMaterialAdapter.setOnItemClickListener(listener)
        config.mMaterialAdapter.setOnItemLongClickListener(listener1)
        return config
    }

    class MaterialItemConfig(typeId: Int, owner: ViewModelStoreOwner) : BaseMaterialRecyclerViewConfig<MaterialComponentBean>(owner) {

        companion object {
            private const val spanCount = 4
            private val topSpace = 20.dp2px()
            private val space = 15.dp2px()
        }

        init {
            mMaterialViewModel.typeId = typeId
        }


        override fun initAdapter(): BaseQuickAdapter<MaterialComponentBean, *> {
            // Splits the screen width into spanCount columns after removing spanCount + 1 gaps;
            // for example, a 1080 px screen with 45 px spacing gives (1080 - 225) / 4 = 213 px per
            // item.
            val itemWidth = (getScreenWidth() - space * (spanCount + 1)) / spanCount
            return MaterialContentAdapter(arrayListOf(), itemWidth)
        }

        override fun newLayoutManagerInstance(context: Context): RecyclerView.LayoutManager {
            return context.let {
                return GridLayoutManager(it, spanCount)
            }
        }

        override fun initItemDecoration(): RecyclerView.ItemDecoration {
            return MaterialItemDecoration(spanCount, topSpace, space)
        }

        override fun initRepositoryViewModel(owner: ViewModelStoreOwner): MaterialRepositoryViewModel<MaterialComponentBean> {
            // ViewModelProvider returns the same MaterialComponentViewModel for the same owner, so
            // configs that share an owner also share its typeId.
            return ViewModelProvider(owner).get(MaterialComponentViewModel::class.java)
        }
    }

    companion object {
        const val BUNDLE_KEY_TYPE_ID = "BUNDLE_KEY_TYPEID"
        const val FIXED_FONT_MAIN_TEXT = "fixed_font_main_text"
        const val FIXED_FONT_MAIN_TITLE = "fixed_font_main_title"
        const val FIXED_FONT_SUB_TITLE = "fixed_font_sub_title"
        const val NO_MASK = "no_mask"

    }
}

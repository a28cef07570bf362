/*
 * Shows chart materials in a four-column grid inside a bottom sheet. Tapping an item downloads its
 * file and, only if the download fully succeeds, adds a chart element to the canvas through the
 * shared canvas view model and records the item as recently used. A long press opens a popup for
 * the item instead. The nested config supplies the adapter, grid layout, spacing and repository
 * view model that the base sheet uses.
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
import com.jalvetec.design.editor.canvas.enum_.ElementBusinessType
import com.jalvetec.design.editor.common.bean.MaterialComponentBean
import com.jalvetec.design.editor.ui.act.DesignCanvasActivity
import com.jalvetec.design.editor.ui.adapter.MaterialContentAdapter
import com.jalvetec.design.editor.ui.utils.NewApiMaterialDataHelper
import com.jalvetec.design.editor.ui.view.MaterialItemDecoration
import com.jalvetec.design.editor.ui.vm.ChartMaterialViewModel
import com.jalvetec.design.editor.ui.vm.DesignCanvasViewModel
import com.jalvetec.laihuacommon.cache.DownloadCallback
import com.jalvetec.laihuacommon.cache.FileType
import com.jalvetec.laihuacommon.cache.manager.FileLoadManager
import com.jalvetec.laihuacommon.ext.dp2px
import com.jalvetec.laihuacommon.ext.getScreenWidth
import com.jalvetec.laihuacommon.ext.showToast
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/***
 * 图表类型
 */
class ChartMaterialBottomSheetRefDialogFragment : BaseMaterialBottomSheetDialogFragment<MaterialComponentBean>() {

    private val canvasVm by sharedViewModel<DesignCanvasViewModel>()

    /**
     * Falls back to 1080x1920 when the host activity is not DesignCanvasActivity.
     */
    private val canvasSize : Size get(){
        val activity = activity as? DesignCanvasActivity
        return if (activity != null) activity.canvasSurface.canvasSize else Size(1080, 1920)
    }

    private val canvasActivity: DesignCanvasActivity?
        get() = activity as? DesignCanvasActivity

    /**
     * Being lazy, it reads canvasSize only on first use, so a fallback size taken then stays for
     * the fragment's lifetime. The scaling lambda returns the value unchanged when there is no
     * canvas activity or getScalePx gives null.
     */
    private val newMaterialData by lazy {
        NewApiMaterialDataHelper(context, canvasSize) { value ->
            canvasActivity?.let {
                it.canvasSurface?.getScalePx(value) ?: value
            } ?: value
        }
    }

    override fun newMaterialRecyclerViewConfigInstance(): BaseMaterialRecyclerViewConfig<MaterialComponentBean> {
        val materialConfig = ChartMaterialItemConfig(this)
        materialConfig.mMaterialAdapter.setOnItemClickListener { adapter, view, position ->
            (adapter as MaterialContentAdapter).setSelectItem(position)
            val realData = adapter.data[position]
            realData.url?.let {
                var fileKey = "111"
                val mIFileType = FileType.getFileType(it)
                val mFileLoadManager = FileLoadManager()
                mFileLoadManager.downloadFile(fileKey, it, mIFileType, object : DownloadCallback {
                    override fun onComplete(allSuccess: Boolean) {
                        if (!allSuccess) return
                        // The callback may run while the fragment is paused, so work waits until
                        // it is resumed and is dropped if the lifecycle is destroyed first.
                        lifecycleScope.launchWhenResumed {
                            // The render is created only when allSuccess is true. Loading
                            // progress is ignored.
                            newMaterialData.createRender(canvasVm, 2009, 108, realData.id, it, ElementBusinessType.BUSINESS_TYPE_CHART, realData.needPay(), realData.isVip())
                            materialConfig.mMaterialViewModel.addRecently(2009, realData.id)?.observe(this@ChartMaterialBottomSheetRefDialogFragment) {

                            }
                        }
                    }

                    override fun onLoading(count: Int, current: Int) {
                    }

                    override fun onError(error: String) {
                        // The toast is deferred to the resumed state for the same reason as the
                        // success path.
                        lifecycleScope.launchWhenResumed {
                            showToast("素材下载失败")
                        }
                    }
                })
            }
        }
        materialConfig.mMaterialAdapter.setOnItemLongClickListener { adapter, itemView, position ->
            showPopup(itemView, adapter as MaterialContentAdapter, position, 2009, materialConfig.mMaterialViewModel)
            // Returning true consumes the long press, so the click listener does not also fire.
            true
        }
        return materialConfig
    }

    class ChartMaterialItemConfig(owner: ViewModelStoreOwner) : BaseMaterialRecyclerViewConfig<MaterialComponentBean>(owner) {

        init {
            // Runs after the base constructor, so it overrides any typeId that the base
            // constructor set on the view model.
            mMaterialViewModel.typeId = -1
        }

        companion object {
            private const val spanCount = 4
            private val topSpace = 20.dp2px()
            private val space = 15.dp2px()
        }

        override fun initAdapter(): BaseQuickAdapter<MaterialComponentBean, *> {
            // Subtracts five gaps for four columns plus 10dp. At 1080px wide, with 15dp = 45px and
            // 10dp = 30px, the result is (1080 - 225 - 30) / 4 = 825 / 4, about 206px per cell.
            val gridWidth = (getScreenWidth() - space * (spanCount + 1) - 10.dp2px()) / spanCount
            return MaterialContentAdapter(arrayListOf(), gridWidth)
        }

        override fun newLayoutManagerInstance(context: Context): RecyclerView.LayoutManager {
            return context.let { GridLayoutManager(it, spanCount) }
        }

        override fun initItemDecoration(): RecyclerView.ItemDecoration {
            return MaterialItemDecoration(spanCount, topSpace, space)
        }

        override fun initRepositoryViewModel(owner: ViewModelStoreOwner): MaterialRepositoryViewModel<MaterialComponentBean> {
            // Scoped to the owner, so the same ChartMaterialViewModel is returned for as long as
            // that owner's ViewModelStore lives.
            return ViewModelProvider(owner).get(ChartMaterialViewModel::class.java)
        }

    }
}

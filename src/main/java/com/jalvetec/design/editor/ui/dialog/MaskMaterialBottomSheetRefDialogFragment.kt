/*
 * A bottom sheet that shows mask materials in a four-column grid and applies the tapped one to the
 * shared canvas. The nested config gives the base class its adapter, spacing, layout manager and
 * repository ViewModel. A tapped item with a url is downloaded first. After a successful download
 * and once the dialog is resumed, the mask goes to canvasVm and the item is recorded as recently
 * used. A tapped item without a url clears the mask instead.
 */
package com.jalvetec.design.editor.ui.dialog

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jalvetec.design.editor.common.bean.MaterialComponentBean
import com.jalvetec.design.editor.ui.adapter.MaterialContentAdapter
import com.jalvetec.design.editor.ui.view.MaterialItemDecoration
import com.jalvetec.design.editor.ui.vm.DesignCanvasViewModel
import com.jalvetec.design.editor.ui.vm.MaskMaterialViewModel
import com.jalvetec.laihuacommon.cache.DownloadCallback
import com.jalvetec.laihuacommon.cache.FileType
import com.jalvetec.laihuacommon.cache.manager.FileLoadManager
import com.jalvetec.laihuacommon.ext.dp2px
import com.jalvetec.laihuacommon.ext.getScreenWidth
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

class MaskMaterialBottomSheetRefDialogFragment : BaseMaterialBottomSheetDialogFragment<MaterialComponentBean>() {

    class MaskMaterialItemConfig(owner: ViewModelStoreOwner) : BaseMaterialRecyclerViewConfig<MaterialComponentBean>(owner) {

        companion object {
            private const val spanCount = 4
            private val space = 15.dp2px()
            private val topSpace = 20.dp2px()
        }

        init {
            // This runs after the base constructor, which must already provide mMaterialViewModel;
            // the 0 matches the type passed to addRecently below.
            mMaterialViewModel.typeId = 0
        }

        override fun initAdapter(): BaseQuickAdapter<MaterialComponentBean, *> {
            // Five gaps surround four columns. For example, with space = 45px, 10dp = 30px and a
            // 1080px screen, (1080 - 225 - 30) / 4 = 206px.
            val itemSize: Int = (getScreenWidth() - 5 * space - 10.dp2px()) / spanCount
            return MaterialContentAdapter(arrayListOf(), itemSize)
        }

        override fun initItemDecoration(): RecyclerView.ItemDecoration {
            return MaterialItemDecoration(spanCount, topSpace, space)
        }

        override fun newLayoutManagerInstance(context: Context): RecyclerView.LayoutManager {
            return context.run { GridLayoutManager(this, spanCount) }
        }

        override fun initRepositoryViewModel(owner: ViewModelStoreOwner): MaterialRepositoryViewModel<MaterialComponentBean> {
            // The provider is keyed by owner, so the same owner gets back the same
            // MaskMaterialViewModel instance.
            return ViewModelProvider(owner).get(MaskMaterialViewModel::class.java)
        }
    }

    override fun newMaterialRecyclerViewConfigInstance(): BaseMaterialRecyclerViewConfig<MaterialComponentBean> {
        // The dialog itself is the ViewModelStoreOwner that scopes the repository ViewModel.
        val config = MaskMaterialItemConfig(this)
        config.mMaterialAdapter.setOnItemClickListener { adapter, _, position ->
            val materialAdapter = adapter as MaterialContentAdapter
            materialAdapter.setSelectItem(position)
            val bean = materialAdapter.data[position]
            // If url is null, the elvis branch clears the mask with an empty id, an empty url and
            // a fixed label.
            bean.url?.run {
                val fileType = FileType.getFileType(this)
                val fileLoadManager = FileLoadManager()
                fileLoadManager.downloadFile("111", this, fileType, object : DownloadCallback {
                    override fun onLoading(max: Int, value: Int) {
                    }

                    override fun onComplete(allSuccess: Boolean) {
                        // A failed download leaves the item highlighted but the canvas unchanged.
                        if (!allSuccess) return
                        // The canvas update is deferred until the dialog is resumed.
                        lifecycleScope.launchWhenResumed {
                            val title = if (bean.title.isNullOrEmpty()) "蒙版" else bean.title
                            title?.let {
                                // this@run is the downloaded material's url.
                                canvasVm.changeImageMask(bean.id, this@run, title)
                                config.mMaterialViewModel.addRecently(0, bean.id)
                                    ?.observe(this@MaskMaterialBottomSheetRefDialogFragment) {

                                    }
                            }
                        }
                    }

                    override fun onError(error: String) {
                    }
                })
            }?: canvasVm.changeImageMask("", "", "无蒙版")
        }
        return config
    }

    /**
     * The model is resolved on first access from the click handler; NONE means the lazy does no
     * locking.
     */
    internal val canvasVm by lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel<DesignCanvasViewModel>()
    }
}

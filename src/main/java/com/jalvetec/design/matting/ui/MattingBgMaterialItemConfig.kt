/*
 * Sets up the picker for matting background materials as a four-column grid. The cell size is
 * worked out from the screen width, and an item decoration supplies the spacing. The repository
 * view model comes from the owner's ViewModelProvider, and its type id is set once at
 * construction. The spacing values sit in the companion, so they are converted from dp to pixels
 * only once, when the class is loaded.
 */
package com.jalvetec.design.matting.ui

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jalvetec.design.matting.adapter.MaterialContentAdapter
import com.jalvetec.design.matting.bean.MaterialComponentBean
import com.jalvetec.design.editor.ui.dialog.BaseMaterialRecyclerViewConfig
import com.jalvetec.design.editor.ui.dialog.MaterialRepositoryViewModel
import com.jalvetec.design.matting.view.MaterialItemDecoration
import com.jalvetec.design.matting.viewmodel.MattingBgMaterialViewModel
import com.jalvetec.laihuacommon.ext.dp2px
import com.jalvetec.laihuacommon.ext.getScreenWidth

open class MattingBgMaterialItemConfig(owner: ViewModelStoreOwner) : BaseMaterialRecyclerViewConfig<MaterialComponentBean>(owner) {
    override fun initAdapter(): BaseQuickAdapter<MaterialComponentBean, *> {
        // The total gap is five spaces for four columns, one before each column and one after the
        // last.
        val (totalWidth,totalSpace) = getScreenWidth() to space * (spanCount + 1)
        // For example, at 1080 px wide and 3x density: (1080 − 225 − 30) / 4 gives about 206 px
        // per cell.
        val itemSize = (totalWidth- totalSpace-10.dp2px())/ spanCount
        return MaterialContentAdapter(ArrayList(), itemSize)
    }

    override fun newLayoutManagerInstance(context: Context): RecyclerView.LayoutManager {
        return GridLayoutManager(context, spanCount)
    }

    override fun initItemDecoration(): RecyclerView.ItemDecoration{
        return MaterialItemDecoration(spanCount, topSpace, space)
    }

    override fun initRepositoryViewModel(owner: ViewModelStoreOwner): MaterialRepositoryViewModel<MaterialComponentBean> {
        return ViewModelProvider(owner).get(MattingBgMaterialViewModel::class.java)
    }

    init {
        mMaterialViewModel.typeId = 2008//抠图背景素材库Type类型id
    }

    /**
     * These values feed both the cell width in initAdapter and the item decoration, so a change
     * here affects both.
     */
    companion object{
        private const val spanCount = 4
        private val topSpace = 20.dp2px()
        private val space = 15.dp2px()
    }
}

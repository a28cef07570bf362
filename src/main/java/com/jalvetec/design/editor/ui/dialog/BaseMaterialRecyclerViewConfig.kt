package com.jalvetec.design.editor.ui.dialog

import android.content.Context
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 素材列表界面配置类
 */
abstract class BaseMaterialRecyclerViewConfig<T>(owner: ViewModelStoreOwner) {

    /**
     * 列表适配器
     */
    val mMaterialAdapter: BaseQuickAdapter<T, *> = initAdapter()

    /**
     * 列表分隔符
     */
    val mItemDecoration: RecyclerView.ItemDecoration = initItemDecoration()

    /**
     * 列表ViewModel持有相关
     */
    val mMaterialViewModel: MaterialRepositoryViewModel<T> = initRepositoryViewModel(owner)

    /**
     * 初始化列表适配器
     */
    abstract fun initAdapter(): BaseQuickAdapter<T, *>

    /**
     * 新建一个RecyclerView的LayoutManager
     */
    abstract fun newLayoutManagerInstance(context: Context): RecyclerView.LayoutManager

    /**
     * 初始化列表界面分隔线
     */
    abstract fun initItemDecoration(): RecyclerView.ItemDecoration

    /**
     * 初始化列表ViewModel
     */
    abstract fun initRepositoryViewModel(owner: ViewModelStoreOwner): MaterialRepositoryViewModel<T>
}

/*
 * Bundles what a material list needs: an adapter, a layout manager factory, an item decoration and
 * a repository view model tied to the given owner.
 */
package com.jalvetec.design.matting.ui.fragment

import android.content.Context
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter

abstract class BaseMaterialRecyclerViewConfig<T>(owner: ViewModelStoreOwner) {
    abstract fun initAdapter(): BaseQuickAdapter<T, *>

    abstract fun newLayoutManagerInstance(context: Context): RecyclerView.LayoutManager

    abstract fun initItemDecoration(): RecyclerView.ItemDecoration

    abstract fun initRepositoryViewModel(owner: ViewModelStoreOwner): MaterialRepositoryViewModel<T>

    /**
     * These run during the base constructor, before subclass fields are set, so implementations
     * must not read their own properties.
     */
    val mMaterialAdapter: BaseQuickAdapter<T, *> = initAdapter()
    val mItemDecoration: RecyclerView.ItemDecoration = initItemDecoration()
    val mMaterialViewModel: MaterialRepositoryViewModel<T> = initRepositoryViewModel(owner)
}

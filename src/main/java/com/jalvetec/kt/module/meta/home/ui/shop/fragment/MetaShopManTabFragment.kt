/*
 * Shows one category's shop items in a two-column list that loads more on demand. newInstance puts
 * the category and its name into the arguments. init reads them, picks a plain or staggered grid,
 * builds the adapter, wires load-more to the view model and observes its results, then calls
 * onRefreshing for the first page. The first page and each later page arrive through the same
 * observer.
 */
package com.jalvetec.kt.module.meta.home.ui.shop.fragment

import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.viewModels
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.itemadapter.itemBindingAdapterBuilder
import com.jalvetec.framework.utils.itemadapter.itemStyleBuilder
import com.jalvetec.framework.utils.itemadapter.dsl.ItemAdapterBuilder
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.kt.module.entity.http.meta_shop.MetaShopBean
import com.jalvetec.kt.module.entity.local.creative.Category
import com.jalvetec.kt.module.meta.home.databinding.KtMetaLRTabFragmentBinding
import com.jalvetec.kt.module.meta.home.databinding.KtMetaTabFragmentItemBinding
import com.jalvetec.kt.module.meta.home.ui.shop.vm.MetaShopManMaterialViewModel
import com.jalvetec.laihuabase.viewbinding.AbsBindFragment

open class MetaShopManTabFragment : AbsBindFragment<KtMetaLRTabFragmentBinding>() {
    var category: Category? = null
    protected open val vmMetaMaterial by viewModels<MetaShopManMaterialViewModel>()

    var adapter: ItemBindAdapter<MetaShopBean>? = null
    override fun init(savedInstanceState: Bundle?) {
        // If the argument is missing or is not a Category, init stops here, with no list, adapter
        // or observer set up and category left unchanged.
        category = arguments?.getSerializable("category") as? Category ?: return
        val categoryName = arguments?.getString("categoryName")
        // Photo-based digital humans are shown as a waterfall (staggered) list
        val isWaterfallFlow = categoryName != null && categoryName.contains("照片数字人")
        layout.rvList.itemStyleBuilder {
            val space = getDpInt(12f)
            if (isWaterfallFlow) {
                itemStyle = staggeredGridStyle(2)
            } else {
                itemStyle = gridStyle(2)
            }
            // Only the right and bottom get 12dp, so each item has a gap after it and sits flush
            // at the left and top.
            setItemDecoration(itemDecoration { _, _, outRect ->
                outRect.left = 0
                outRect.right = space
                outRect.top = 0
                outRect.bottom = space
            })
        }
        adapter = layout.rvList.itemBindingAdapterBuilder<MetaShopBean> {
            val builder = ItemAdapterBuilder<MetaShopBean, KtMetaTabFragmentItemBinding>()
            // Two items count as the same entry when their ids match, and as unchanged when their
            // toString output matches.
            setItemDataCalcDiffRule({ old, bean -> old.id == bean.id }, { old, bean -> old.toString() == bean.toString() })

            builder.setItemViewCreate { binding, parent, viewHolder ->
                binding.ivCover.scaleType = ImageView.ScaleType.FIT_CENTER
            }
            // Each item's data binding is handed to a separate object that receives this fragment,
            // the waterfall flag and the category name.
            builder.setItemDataBuild(
                MetaShopManTabFragmentInitClosure2x1x4(this@MetaShopManTabFragment, isWaterfallFlow, categoryName)
            )
            builder.setItemClick(MetaShopManTabFragmentInitClosure2x1x5(this@MetaShopManTabFragment))
            builder.bindingClass = (KtMetaTabFragmentItemBinding::class.java)
            items.add(builder)
        }

        layout.loadMoreLayout.setOnLoadMoreListener {
            vmMetaMaterial.loadMore()
        }
        // Uses the fragment as the lifecycle owner. Each result is passed to the adapter, ends any
        // pending load-more and posts a bus event.
        vmMetaMaterial.loadMetaManMaterialResult.observe(this) {
            adapter?.setItemData(it)
            layout.loadMoreLayout.finishLoadMore()
            RxBus.getDefault().send(65829)
        }

        onRefreshing()
    }

    /**
     * Asks the view model for the category's materials. Does nothing once the fragment is
     * detached, or when the category, its id or its type is null.
     */
    fun onRefreshing() {
        if (isDetached) {
            return
        }
        val id = category?.id ?: return
        val type = category?.type ?: return
        vmMetaMaterial.loadMetaManMaterial(id, type)
    }

    companion object {
        fun newInstance(category: Category, categoryName: String): MetaShopManTabFragment {
            return MetaShopManTabFragment().apply {
                val bundle = Bundle()
                bundle.putSerializable("category", category)
                bundle.putString("categoryName", categoryName)
                arguments = bundle
            }
        }
    }
}

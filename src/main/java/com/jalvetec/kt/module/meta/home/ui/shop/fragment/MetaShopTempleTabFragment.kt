/*
 * Shows one category of shop templates in a two-column staggered list that pages through a view
 * model and opens the chosen template. The factory stores the usage type and title as fragment
 * arguments. The list and its decorations are set up in init, then the observer, then the first
 * load. Each result from the view model replaces the adapter data by diffing and ends the
 * load-more state. Clicks read the usage type again to choose between the router and the details
 * screen.
 */
package com.jalvetec.kt.module.meta.home.ui.shop.fragment

import android.content.Intent
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalvetec.framework.utils.ext.dpInt
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.itemadapter.dsl.ItemAdapterBuilder
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.framework.utils.itemadapter.itemBindingAdapterBuilder
import com.jalvetec.framework.utils.itemadapter.itemStyleBuilder
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.kt.module.meta.home.databinding.KtMetaLRTabFragmentBinding
import com.jalvetec.kt.module.meta.home.databinding.KtMetaTabFragmentItemBinding
import com.jalvetec.kt.module.meta.home.ui.shop.MetaShopTemplateDetailsActivity
import com.jalvetec.kt.module.meta.home.ui.shop.vm.MetaShopTempleMaterialViewModel
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.laihuabase.viewbinding.AbsBindFragment
import com.jalvetec.operations.sensor.trackAvatarMallClick

class MetaShopTempleTabFragment : AbsBindFragment<KtMetaLRTabFragmentBinding>() {

    private val vmMetaMaterial by viewModels<MetaShopTempleMaterialViewModel>()
    /**
     * Stays null until init builds it, so the observer and later calls go through a safe call.
     */
    private var adapter: ItemBindAdapter<TemplateData>? = null

    companion object {
        /**
         * usageType is stored boxed as a Serializable, and the usageType getter casts it back to
         * Int.
         */
        fun newInstance(usageType: Int, title: String): MetaShopTempleTabFragment {
            val bundle = Bundle()
            bundle.putSerializable("usageType", usageType)
            bundle.putSerializable("title", title)
            val fragment = MetaShopTempleTabFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        // 列表左右内边距加上item的半个列间距，合计为16dp
        layout.rvList.itemStyleBuilder {
            val cellSpace = 13f.dpInt
            // With a 13dp gap, cellWidth is 3dp, so each side padding is 3dp plus half of 13dp in
            // integer pixels. Between two columns the two half-gaps add up to one full gap.
            val cellWidth = 16f.dpInt - cellSpace
            layout.rvList.setPadding(cellWidth + cellSpace / 2, 0, cellWidth + cellSpace / 2, 0)
            itemStyle = staggeredGridStyle(2)
            itemDecoration = arrayOf<RecyclerView.ItemDecoration>(itemDecoration { _, _, outRect ->
                outRect.left = cellSpace / 2
                outRect.right = cellSpace / 2
                outRect.top = 0
                outRect.bottom = cellSpace
            })
        }
        adapter = layout.rvList.itemBindingAdapterBuilder<TemplateData> {
            val builder = ItemAdapterBuilder<TemplateData, KtMetaTabFragmentItemBinding>()
            // Items match by id, and their content counts as unchanged only when their toString
            // output is equal.
            setItemDataCalcDiffRule({ old, new -> old.id == new.id }, { old, new -> old.toString() == new.toString() })
            builder.setItemDataBuild { vb, _, data ->
                run {
                    vb.tvTitle.text = data.title
                    Glide.with(this@MetaShopTempleTabFragment).load(data.thumbnailUrl.getRealUrl()).into(vb.ivCover)
                    // Assigning the params back makes the view lay out again with the new ratio,
                    // portrait or landscape depending on isVertical.
                    vb.vBg.layoutParams = vb.vBg.layoutParams.also {
                        it as ConstraintLayout.LayoutParams
                        it.dimensionRatio = if (data.isVertical()) "W,9:16" else "W,16:9"
                    }
                }
            }
            // Runs once per created view holder, not for each bind, so the tag stays hidden for
            // every row.
            builder.setItemViewCreate { vb, _, _ ->
                vb.tvTag.setVisible(false)
                vb.tvTitle.setPadding(0, 0, 0, 8f.dpInt)
            }
            builder.setItemClick { _, _, templateData ->
                if (toofastChecker.isTooFast()) return@setItemClick
                val template_title = typeTitle + "-" + templateData.title
                trackAvatarMallClick(template_title)
                // Usage type 3 goes through the router with the template id. Any other type opens
                // the details activity with the template and its type as extras.
                if (usageType == 3) UnclassedRouter.startComVideoActivity(9, templateData.id, "商城-点击模板") else
                    startActivity(Intent(activity, MetaShopTemplateDetailsActivity::class.java).apply {
                        putExtras(
                            bundleOf(
                            "templateDate" to templateData, "templateType" to usageType))
                    })
            }
            builder.bindingClass = KtMetaTabFragmentItemBinding::class.java
            items.add(builder)
        }

        layout.loadMoreLayout.setOnLoadMoreListener {
            vmMetaMaterial.loadMore()
        }
        // Each emission holds the full list, which is diffed against the current items, so paging
        // and refresh share one path.
        vmMetaMaterial.loadMetaTempleMaterialResult.observe(this) {
            adapter?.setItemDataCalcDiff(it)
            layout.loadMoreLayout.finishLoadMore()
            RxBus.getDefault().send(65829)
        }
        onRefreshing()
    }

    val usageType: Int
        get() {
            // Falls back to 3 when arguments are missing or not an Int, which sends clicks down
            // the router path.
            return arguments?.getSerializable("usageType") as? Int ?: 3
        }

    val typeTitle: String
        get() {
            return arguments?.getSerializable("title") as? String ?: "unknown"
        }

    fun onRefreshing() {
        // Skips the request once the fragment is detached, so a late caller starts no load.
        if (isDetached) return
        vmMetaMaterial.loadMetaTempleMaterial(usageType)
    }
}

/*
 * Shows template categories as tabs over a ViewPager2, each page built by
 * MetaShopTempleTabFragment. The view model's category result drives it: each entry's first value
 * is a tab title and its second goes to the tab fragment. The pager adapter and indicator are
 * rebuilt only when the title set changes. onRefreshing reloads the categories and forwards the
 * refresh to the visible tab.
 */
package com.jalvetec.kt.module.meta.home.ui.shop.fragment

import android.os.Bundle
import androidx.fragment.app.viewModels
import com.jalvetec.kt.module.meta.home.databinding.KtMetaManFragmentBinding
import com.jalvetec.kt.module.meta.home.ui.shop.adapter.LazyFragmentStateAdapter
import com.jalvetec.kt.module.meta.home.ui.shop.adapter.MetaTabStyleAdapter
import com.jalvetec.kt.module.meta.home.ui.shop.vm.MetaShopCategoryViewModel
import com.jalvetec.laihuabase.viewbinding.AbsBindFragment
import com.jalvetec.standard.ui.widget.magic_Indicator.setupWithViewPager2

/**
 * 数字人模板一级目录切换
 */
@Deprecated("数字人模板目前用不到了")
class MetaShopTempleFragment : AbsBindFragment<KtMetaManFragmentBinding>() {
    companion object {
        fun newInstance(): MetaShopTempleFragment {
            return MetaShopTempleFragment()
        }
    }

    private val vmMetaCategory: MetaShopCategoryViewModel by viewModels()
    private val tabStyle by lazy { MetaTabStyleAdapter() }
    private val tabTitles = arrayListOf<String>()

    override fun init(savedInstanceState: Bundle?) {

        vmMetaCategory.loadMetaTempleCategoryResult.observe(this) { map ->
            val titles = map.map { it.first }
            // Same titles in a new order, such as [A,B] then [B,A], keep the old adapter.
            if (tabTitles.size != titles.size || !tabTitles.containsAll(titles)) {
                // Pages are passed as factories, so each tab fragment is built only when
                // requested.
                layout.vpContainer.adapter = LazyFragmentStateAdapter(this, map.map {
                    {
                        MetaShopTempleTabFragment.newInstance(it.second, it.first)
                    }
                })
                layout.indicator.setupWithViewPager2(layout.vpContainer, titles, tabStyle)
            }
            // Stores the latest titles so the next result is compared against them.
            tabTitles.clear()
            tabTitles.addAll(titles)
        }

        onRefreshing()
    }

    fun onRefreshing() {
        if (!isDetached) {
            vmMetaCategory.loadMetaTempleCategory()
            // Before the first result, no adapter is set, so no tab is refreshed.
            val fragment = layout.vpContainer.adapter?.let {
                if (it is LazyFragmentStateAdapter) {
                    it.getItem(layout.vpContainer.currentItem)
                } else null
            }
            (fragment as? MetaShopTempleTabFragment)?.onRefreshing()
        }
    }
}

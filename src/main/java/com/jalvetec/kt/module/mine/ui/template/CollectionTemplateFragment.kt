/*
 * Shows the user's collected templates in two tabs, one per template type, ordered so the tab with
 * the higher value read from PageRecord comes first. The sorted tabs array is the one source that
 * both the MagicIndicator title strip and the ViewPager2 adapter index into, so it must be sorted
 * before either adapter is attached. Pager movement reaches the indicator through onPageChange,
 * which is registered in init and unregistered in onDestroyView. The more button opens a different
 * template screen depending on the current tab's type.
 */
package com.jalvetec.kt.module.mine.ui.template

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.jalvetec.design.router.DesignRouter
import com.jalvetec.framework.utils.ext.click
import com.jalvetec.kt.module.mine.databinding.KtMineFragmentCollectionTemplateBinding
import com.jalvetec.kt.module.router.design.startTemplateListActivity
import com.jalvetec.kt.module.router.template.TemplateRouter
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.viewbinding.BaseBindFragment
import com.jalvetec.utils.PageRecord
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

internal class CollectionTemplateFragment : BaseBindFragment<BasePresenter, KtMineFragmentCollectionTemplateBinding>() {

    /**
     * tabType is passed to MineTemplateFragment.newInstance and also picks the more button's
     * destination; tabOrder is used only for sorting.
     */
    data class TemplateTab(val tabName: String, val tabType: Int, val tabOrder: Long)

    /**
     * When PageRecord returns null, the fallbacks 1 and 0 keep the animation tab ahead. Both null
     * gives orders 1 and 0, so animation stays first, while values 100 and 200 move the picture
     * tab to the front.
     */
    private val tabs: Array<TemplateTab> by lazy {
        arrayOf(
                TemplateTab("动画模板", 3, PageRecord.getLastTimeForKtAnimEditor()
                        ?: 1L),
                TemplateTab("图片模板", 0, PageRecord.getLastTimeForDesignEditor()
                        ?: 0L)
        )
    }

    override fun init(savedInstanceState: Bundle?) {
        // most recently used editor's tab comes first
        if (tabs.size > 1) {
            // Sorts the array in place, so it has to run before the adapters below read tabs by
            // index; sorting later would pair titles with the wrong pages.
            tabs.sortByDescending { it.tabOrder }
        }

        layout.indicator.run {
            val commonNavigator = CommonNavigator(this@CollectionTemplateFragment.context)
            navigator = commonNavigator.apply {
                // adjustMode false lets titles keep their own widths and scroll rather than being
                // stretched to fill the bar.
                scrollPivotX = 0.35f
                adjustMode = false
                adapter = object : CommonNavigatorAdapter() {
                    override fun getCount(): Int = tabs.size
                    override fun getTitleView(context: Context, index: Int): IPagerTitleView = SimplePagerTitleView(context).apply {
                        text = tabs[index].tabName
                        normalColor = Color.parseColor("#9B9B9B")
                        selectedColor = Color.parseColor("#212121")
                        // Tapping a title only moves the pager; the highlight then follows through
                        // onPageChange.
                        setOnClickListener { this@CollectionTemplateFragment.layout.vp.currentItem = index }
                    }

                    override fun getIndicator(context: Context): IPagerIndicator = WrapPagerIndicator(context).apply {
                        fillColor = Color.parseColor("#F0F0F0")
                    }
                }
            }
        }

        // Pages are built by position from the same sorted array, so page i always shows the type
        // of tabs[i].
        layout.vp.adapter = object : FragmentStateAdapter(this@CollectionTemplateFragment) {
            override fun getItemCount(): Int = tabs.size
            override fun createFragment(position: Int): Fragment {
                return MineTemplateFragment.newInstance(tabs[position].tabType)
            }
        }
        layout.vp.registerOnPageChangeCallback(onPageChange)

        layout.tvMore.click {
            // getOrNull gives null for an out-of-range item, and any type other than 3 or 0
            // matches no branch, so in those cases the click does nothing.
            when (tabs.getOrNull(layout.vp.currentItem)?.tabType) {
                3 -> {/*动画模板*/
                    TemplateRouter.startTemplateCenterActivity(
                            pageSource = "我的收藏"
                    )
                }

                0 -> {/*图片模板*/
                    DesignRouter.startTemplateListActivity(
                            pageSource = "我的收藏"
                    )
                }
            }
        }
    }

    /**
     * The pager is not bound to the MagicIndicator directly, so each ViewPager2 event is passed on
     * unchanged to keep the title highlight and the wrap indicator in step with swipes.
     */
    private val onPageChange = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            layout.indicator.onPageSelected(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
            layout.indicator.onPageScrollStateChanged(state)
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            layout.indicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removing the callback stops later pager events from reaching the indicator of a view
        // that has been torn down.
        layout.vp.unregisterOnPageChangeCallback(onPageChange)
    }
}

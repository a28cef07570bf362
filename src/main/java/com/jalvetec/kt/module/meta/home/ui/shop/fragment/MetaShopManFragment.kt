/*
 * Shows shop categories as ViewPager2 pages under a MagicIndicator tab strip. Each category list
 * from the view model is compared with tabTitles, and when the titles differ the pager adapter,
 * the navigator and the page-change callback are rebuilt together. Swipes reach the indicator
 * through onPageChange, and tab clicks move the pager, so the two stay in step. onRefreshing runs
 * once from init and again on each bus event; it reloads the categories and refreshes only the
 * visible page.
 */
package com.jalvetec.kt.module.meta.home.ui.shop.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2

import com.jalvetec.framework.utils.ext.getDp
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.rxbus2.ThreadMode
import com.jalvetec.kt.module.meta.home.databinding.KtMetaManFragmentBinding
import com.jalvetec.kt.module.meta.home.ui.shop.adapter.LazyFragmentStateAdapter
import com.jalvetec.kt.module.meta.home.ui.shop.vm.MetaShopCategoryViewModel
import com.jalvetec.kt.module.router.common.RefreshAble
import com.jalvetec.laihuabase.viewbinding.AbsBindFragment
import com.jalvetec.standard.ui.widget.magic_Indicator.DrawablePagerIndicator
import com.jalvetec.standard.ui.widget.magic_Indicator.TextAutoBoldTitleView

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class MetaShopManFragment : AbsBindFragment<KtMetaManFragmentBinding>() {

    companion object {
        fun newInstance() = MetaShopManFragment()
    }

    private val vmMetaCategory: MetaShopCategoryViewModel by viewModels()

    /**
     * Names from the last category result; each new result is compared with them to decide whether
     * the pages must be rebuilt.
     */
    internal val tabTitles = ArrayList<String>()

    /**
     * The indicator gets pager events only through this callback, which is why it is registered
     * again after each rebuild and removed in onDestroyView.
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

    override fun init(savedInstanceState: Bundle?) {
        vmMetaCategory.loadMetaShopCategoryResult.observe(this) { list ->
            val newTabTitles = list.map { it.name }
            var titleFull = false
            // A rebuild happens only when the count changes or a name is new. For example, old [A,
            // B] and new [B, A] have the same size and containsAll is true, so the pages stay as
            // they are and only tabTitles is refreshed below.
            if (tabTitles.size != newTabTitles.size || !tabTitles.containsAll(newTabTitles)) {
                // On the first load the titles are filled here, and titleFull skips the
                // clear-and-refill below. On later rebuilds tabTitles still holds the old names at
                // this point.
                if (tabTitles.isEmpty()) {
                    tabTitles.addAll(newTabTitles)
                    titleFull = true
                }
                //创建 ViewPager的adapter
                val fragmentAdapter = LazyFragmentStateAdapter(this,
                    list.mapIndexed { index, category ->
                        {MetaShopManTabFragment.newInstance(category, tabTitles.getOrNull(index) ?: "")}
                    })
                layout.vpContainer.adapter = fragmentAdapter
                // Keeps up to five pages on each side of the current one alive, so nearby tabs
                // keep their state while swiping.
                layout.vpContainer.offscreenPageLimit = 5
                //创建 MagicIndicator相关对象
                val magicIndicatorNavigator = CommonNavigator(context)
                magicIndicatorNavigator.scrollPivotX = 0.35f
                magicIndicatorNavigator.isAdjustMode = false
                magicIndicatorNavigator.adapter = object : CommonNavigatorAdapter() {
                    // Reads the titles captured for this navigator, not tabTitles, so a later
                    // change to the field does not alter the count shown here.
                    override fun getCount() = newTabTitles.size

                    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                        return TextAutoBoldTitleView(context).apply {
                            text = newTabTitles[index]
                            gravity = Gravity.START or Gravity.CENTER_VERTICAL
                            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f)
                            setTextAutoBoldWhenSelected(false)
                            normalColor = Color.parseColor("#FF646464")
                            selectedColor = Color.parseColor("#FFFFFFFF")
                            setPadding(0, 0, 24.0f.getDpInt(), 6.0f.getDpInt())
                            setOnClickListener {
                                // Clicking a tab only moves the pager; the indicator then follows
                                // through the onPageChange callback.
                                this@MetaShopManFragment.layout.vpContainer.setCurrentItem(index)
                            }
                        }
                    }

                    override fun getIndicator(context: Context): IPagerIndicator {
                        return DrawablePagerIndicator(requireContext()).apply {
                            this@apply.mode = 3
                            this@apply.lineHeight = 2.0f.getDp()
                            lineWidth = 56.0f.getDp()
                            xOffset = (-12.0f).getDp()
                            yOffset = 0.0f.getDp()
                            startInterpolator = AccelerateInterpolator()
                            endInterpolator = DecelerateInterpolator(2.0f)
                            setIndicatorGradientColors(intArrayOf(
                                Color.parseColor("#F8DC5E"),
                                Color.parseColor("#FF75CB"),
                                Color.parseColor("#E124F0"),
                                Color.parseColor("#5231E4")
                            ))
                        }
                    }

                }
                // Assigning the navigator replaces the whole tab strip with the titles of this
                // result.
                layout.indicator.navigator = magicIndicatorNavigator
                // Any earlier registration is dropped before registering again, so onDestroyView
                // unregisters the only copy.
                layout.vpContainer.unregisterOnPageChangeCallback(onPageChange)
                layout.vpContainer.registerOnPageChangeCallback(onPageChange)
            }
            // Runs on every result after the first, including ones that caused no rebuild, so the
            // next comparison always uses the latest names.
            if (!titleFull) {
                tabTitles.clear()
                tabTitles.addAll(newTabTitles)
            }
        }
        // Called after the observer is attached, so the first result reaches it.
        onRefreshing()
    }

    /**
     * Besides the call from init, this runs on the main thread for each bus event with this code.
     */
    @Subscribe(code = 65825, threadMode = ThreadMode.MAIN)
    fun onRefreshing() {
        if (!isDetached) {
            vmMetaCategory.loadMetaShopCategory()
            //只处理当前选中的分类数据的刷新
            val fragmentAdapter = layout.vpContainer.adapter
            // Before the first category result no adapter is set, so only the category reload
            // happens.
            if (fragmentAdapter is LazyFragmentStateAdapter) {
                // Only the page at the current position is refreshed. Pages that are off screen
                // keep their data until they are shown and refreshed later.
                val tabFragment = fragmentAdapter.getItem(layout.vpContainer.currentItem)
                if (tabFragment is MetaShopManTabFragment) {
                    tabFragment.onRefreshing()
                } else if (tabFragment is RefreshAble) {
                    tabFragment.onRefreshing()
                }
            }
        }


    }

    override fun onDestroyView() {
        super.onDestroyView()
        layout.vpContainer.unregisterOnPageChangeCallback(onPageChange)
    }
}

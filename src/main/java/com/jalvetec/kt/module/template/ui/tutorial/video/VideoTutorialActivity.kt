/*
 * Shows a banner carousel above tabbed pages of video tutorial categories, both filled from
 * observable loads on the view model. `init` wires the back button, then the banner, then the
 * tabs. A banner click is tracked with its title and position, then its link is routed. Categories
 * live in one mutable list that both the pager adapter and the tab navigator adapter read, so each
 * load rewrites that list in place and notifies both adapters.
 */
package com.jalvetec.kt.module.template.ui.tutorial.video

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import androidx.activity.viewModels
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.framework.utils.ext.updateWH
import com.jalvetec.kt.module.entity.http.course.CourseClassifyBean
import com.jalvetec.kt.module.entity.http.home.BannerData
import com.jalvetec.kt.module.router.core.link.UrlLinkRouter
import com.jalvetec.kt.module.template.databinding.KtVideoTutorialBinding
import com.jalvetec.kt.module.template.ui.tutorial.video.adapter.VideoTutorialTabAdapter
import com.jalvetec.kt.module.template.ui.tutorial.video.vm.VideoTutorialViewModel
import com.jalvetec.laihuabase.viewbinding.AbsBindActivity
import com.jalvetec.laihuabase.widget.banner.BannerViewHolder
import com.jalvetec.operations.sensor.trackEventBannerClick
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class VideoTutorialActivity : AbsBindActivity<KtVideoTutorialBinding>() {
    private val vm: VideoTutorialViewModel by viewModels()
    /**
     * Both adapters hold this same list object, so it must be changed in place and never
     * reassigned.
     */
    private val data by lazy { arrayListOf<CourseClassifyBean>() }
    private val linkRouter by lazy { UrlLinkRouter(this) }

    override fun init(savedInstanceState: Bundle?) {
        layout.ivBack.onClick { finish() }
        initBanner()
        initClassifyTabs()
    }

    private fun initBanner() {
        val bannerHolder =
            BannerViewHolder(layout.rvBanner.context, layout.rvBanner) { banner, position ->
                trackEventBannerClick(banner.title, position, "视频教程")
                // Tags the routed link with source "banner" so the target can tell where it was
                // opened from.
                linkRouter.mapping(banner.linkUrl, "source" to "banner")
            }
        vm.loadBanner().observe(this) { list ->
            if (list.isNullOrEmpty()) {
                // No banners: collapse the app bar
                layout.appBar.updateWH(0, 0)
                // Returning here skips setData, so the holder gets no data for an empty or null
                // list.
                return@observe
            }
            bannerHolder.setData(list)
        }
    }

    private fun initClassifyTabs() {
        vm.loadClassify().observe(this) {
            // Clearing and refilling keeps the shared list object; for example, 3 categories
            // replaced by 5 make getCount return 5 after the notify below.
            data.clear()
            data.addAll(it)
            layout.tabTutorialTabCategory.navigator.notifyDataSetChanged()
            layout.vpTutorialTabViewpager.adapter?.notifyDataSetChanged()
        }
        layout.vpTutorialTabViewpager.adapter = VideoTutorialTabAdapter(supportFragmentManager, data)
        layout.tabTutorialTabCategory.navigator = CommonNavigator(this@VideoTutorialActivity).apply {
            // Pivot 0.35 keeps a selected tab near 35% of the strip width while it scrolls.
            scrollPivotX = 0.35f
            // With adjust mode off, tabs keep their own widths and the strip scrolls instead of
            // splitting the width evenly.
            isAdjustMode = false
            adapter = object : CommonNavigatorAdapter() {
                override fun getCount(): Int = data.size

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    val view = SimplePagerTitleView(context)
                    view.text = data[index].name
                    view.normalColor = Color.parseColor("#9B9B9B")
                    view.selectedColor = Color.parseColor("#212121")
                    view.setOnClickListener {
                        // A tab tap moves the pager, and the binding below moves the tabs back on
                        // swipes.
                        layout.vpTutorialTabViewpager.currentItem = index
                    }
                    return view
                }

                override fun getIndicator(context: Context): IPagerIndicator {
                    val indicator = WrapPagerIndicator(context)
                    indicator.fillColor = Color.parseColor("#F0F0F0")
                    return indicator
                }
            }
        }
        ViewPagerHelper.bind(layout.tabTutorialTabCategory, layout.vpTutorialTabViewpager)
    }
}

/*
 * Shows a back button above a two-tab pager whose pages come from MyTemplatePageAdapter, with a
 * MagicIndicator tab strip kept in step with the pager. initView wires the back button and hands
 * the tab titles to initPage. initPage sets the pager adapter first, then builds a CommonNavigator
 * with custom tab views and a line indicator, attaches it to tabIndicator and binds the two.
 * Closing the screen goes through finish, which posts an event on LiveEventBus before the activity
 * is torn down.
 */
package com.jalvetec.design.mydesign.ui.template

import android.content.Context
import android.os.Bundle
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jalvetec.design.mydesign.adapter.MyTemplatePageAdapter
import com.jalvetec.design.mydesign.databinding.DActivityMyTemplateBinding
import com.jalvetec.laihuacommon.base.BaseActivity
import com.jalvetec.laihuacommon.base.config.ActivityConfig
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.ext.getClr
import com.jalvetec.laihuapublic.ext.getDp2px
import com.jalvetec.laihuapublic.ext.getSp2px
import com.jalvetec.laihuapublic.utils.ViewPagerHelper
import com.jalvetec.laihuapublic.view.DesignTabView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class MyTemplateActivity : BaseActivity<DActivityMyTemplateBinding>() {

    override fun getViewBinding() = DActivityMyTemplateBinding.inflate(layoutInflater)
    override fun initActivityConfig(activityConfig: ActivityConfig) {

    }

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.ivLeft.setOnClickListener {
            onBackPressed()
        }
        // The tab strip's count and labels come only from this list, while the pages come from
        // MyTemplatePageAdapter, so the number of titles needs to match the adapter's page count.
        val titles = arrayListOf("已收藏","已购买")
        initPage(titles)
    }

    private fun initPage(list: List<String>){
        binding.viewPager.adapter = MyTemplatePageAdapter(this)
        val commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = object : CommonNavigatorAdapter(){
            // Reads the size of the list passed in, so two titles give two tabs (indices 0 and 1).
            override fun getCount() = list.size

            // Called once per index; the click listener captures that index, so tapping tab 1
            // moves the pager to page 1.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val commonPagerTitleView = DesignTabView(context)
                commonPagerTitleView.apply {
                    setIsTabLine(false)
                    setText(list[index])
                    // The plain settings sit alongside a second color and size (the setClip*
                    // calls) on the same view.
                    setTextColor(getClr(R.color.txt_black_light))
                    setClipColor(getClr(R.color.txt_black))
                    // getSp2px turns 15 sp into pixels, so the text follows the device's font
                    // scale.
                    setTextSize(getSp2px(15))
                    setClipTextSize(getSp2px(17))
                    setOnClickListener {
                        binding.viewPager.setCurrentItem(index)
                    }
                }
                return commonPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                return LinePagerIndicator(context).apply {
                    // MODE_EXACTLY draws the line at the fixed lineWidth instead of stretching it
                    // to the title's width.
                    mode = LinePagerIndicator.MODE_EXACTLY
                    lineHeight = getDp2px(2)
                    lineWidth = getDp2px(15)
                    xOffset = getDp2px(50)
                    roundRadius = getDp2px(8f)
                }
            }
        }
        // The navigator is set on tabIndicator before binding, so the bind call works on an
        // indicator that already has its tabs.
        binding.tabIndicator.navigator = commonNavigator
        ViewPagerHelper.bind(binding.tabIndicator,binding.viewPager)
    }

    override fun finish() {
        //返回时都刷新个人中心的数据
        LiveEventBus.get<Any>("update_user_center").post(true)
        super.finish()
    }

}

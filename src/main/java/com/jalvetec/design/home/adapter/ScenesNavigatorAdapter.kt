package com.jalvetec.design.home.adapter

import android.content.Context
import androidx.viewpager2.widget.ViewPager2
import com.jalvetec.design.home.bean.HomeScenes
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.ext.getClr
import com.jalvetec.laihuapublic.view.DesignTabView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * The tabs of the scene groups: a tab's name, and a tap shows its page.
 */
class ScenesNavigatorAdapter(private val scenes: List<HomeScenes>, private val pager: ViewPager2) : CommonNavigatorAdapter() {
    override fun getCount() = scenes.size

    override fun getTitleView(context: Context, index: Int): IPagerTitleView = DesignTabView(context).apply {
        setText(scenes[index].name)
        // ClipPagerTitleView draws its text in these colours, which default to 0 (transparent)
        setTextColor(getClr(R.color.txt_gray))
        setClipColor(getClr(R.color.txt_black))
        setOnClickListener { pager.currentItem = index }
    }

    override fun getIndicator(context: Context): IPagerIndicator? = null
}

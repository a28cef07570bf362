/*
 * Gives a MagicIndicator navigator one icon tab for each ModellingTypeData entry and keeps the
 * tabs in step with a ViewPager. getCount sets the number of tabs from list. getTitleView builds
 * each tab from an inflated layout, and a tap on it moves the pager to that tab. The navigator's
 * selection callbacks switch the tab's icon between selectedId and normalId. The list must match
 * the pager's pages index for index, because both the click and the icon callbacks index into it.
 */
package com.jalvetec.standard.ui.modelling

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.viewpager.widget.ViewPager

import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.modelling.data.ModellingTypeData
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class IndicatorAdapter(
    val list: List<ModellingTypeData>,
    val viewPager: ViewPager
) : CommonNavigatorAdapter() {
    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val simplePagerTitleView = CommonPagerTitleView(context)
        // The layout is inflated with a null parent, so its size comes from the params passed to
        // setContentView below: a fixed 55dp width and full height.
        val con = LayoutInflater.from(context).inflate(R.layout.indictor_modelling, null)
        simplePagerTitleView.setContentView(
            con, FrameLayout.LayoutParams(
                55.dip2px(),
                FrameLayout.LayoutParams.MATCH_PARENT
            )
        )
        // The icon is looked up once per tab and captured by the listener, so each callback
        // changes only this tab's icon.
        val imageIcon = simplePagerTitleView.findViewById(R.id.imageIcon) as ImageView
        simplePagerTitleView.setOnClickListener {
            // Passing false jumps to the page without a scroll animation. The click is then
            // reported to the Sensors Data tracking helper.
            viewPager.setCurrentItem(index, false)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        simplePagerTitleView.setOnPagerTitleChangeListener(object :
            CommonPagerTitleView.OnPagerTitleChangeListener {
            override fun onSelected(index: Int, totalCount: Int) {
                // This index is the one the navigator passes in, which names the same tab as the
                // outer index.
                imageIcon.setImageResource(list[index].selectedId)
            }

            override fun onDeselected(index: Int, totalCount: Int) {
                imageIcon.setImageResource(list[index].normalId)
            }

            // Leave and enter progress are ignored, so icons switch at once instead of blending
            // during a swipe.
            override fun onLeave(
                index: Int,
                totalCount: Int,
                leavePercent: Float,
                leftToRight: Boolean
            ) {
            }

            override fun onEnter(
                index: Int,
                totalCount: Int,
                enterPercent: Float,
                leftToRight: Boolean
            ) {
            }
        })
        return simplePagerTitleView
    }

    // No indicator is drawn under the titles
    override fun getIndicator(context: Context): IPagerIndicator? {
        return null
    }

    override fun getCount(): Int {
        return list.size
    }
}

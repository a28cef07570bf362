/*
 * Styles a MagicIndicator tab strip of String titles. The navigator lets tabs keep their own
 * widths, and each title is a 17sp view aligned to the start and centred vertically that turns
 * bold when selected. The indicator is a fixed-width coloured bar whose start and end edges follow
 * different interpolators. The tab widget calls these hooks while it builds the strip, and calls
 * onIndicatorSelected when the selection changes.
 */
package com.jalvetec.kt.module.meta.home.ui.shop.adapter

import android.util.TypedValue
import android.view.Gravity
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import com.jalvetec.framework.utils.ext.getDp
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.standard.ui.widget.magic_Indicator.DrawablePagerIndicator
import com.jalvetec.standard.ui.widget.magic_Indicator.TabStyleAdapter
import com.jalvetec.standard.ui.widget.magic_Indicator.TextAutoBoldTitleView

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class MetaTabStyleAdapter : TabStyleAdapter<String> {
    private var currentSelectIndex = 0
    override fun onNavCreate(navigator: CommonNavigator) {
        // With adjust mode off, tabs are not stretched to share the width, so the strip scrolls
        // when the titles overflow.
        navigator.setAdjustMode(false)
    }

    override fun onTitleView(item: TextAutoBoldTitleView, index: Int, count: Int, data: String) {
        item.setTextAutoBoldWhenSelected(true)
        item.text = data
        item.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        item.setTextAutoBoldWhenSelected(true)
        item.setBackgroundColor(0xFF6E6E6E.toInt())
        item.setSelectBg(0xFF323232.toInt())
        // Padding is 12dp on the left, right and bottom but zero on top, which moves the text
        // toward the top of the tab.
        item.setPadding(12f.getDpInt(), 0, 12f.getDpInt(), 12f.getDpInt())
    }

    override fun onIndicator(indicator: DrawablePagerIndicator) {
        indicator.lineWidth = 50.getDp()
        indicator.mode = 3
        indicator.lineHeight = 2.5f.getDp()
        indicator.startInterpolator = AccelerateInterpolator()
        indicator.endInterpolator = DecelerateInterpolator(2.0f)
        indicator.setIndicatorImageBarUseColor(0xFFF64836.toInt(), 8f.getDpInt())
    }

    override fun onIndicatorSelected(index: Int) {
        currentSelectIndex = index
    }
}

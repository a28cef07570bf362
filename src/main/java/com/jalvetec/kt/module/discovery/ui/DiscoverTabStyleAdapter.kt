/*
 * Styles the discovery tab strip for a MagicIndicator CommonNavigator. Every title is white in
 * both states, so the selected tab is shown by swapping the title background and auto-bolding the
 * text. The underline indicator has zero width and height, which leaves the title backgrounds as
 * the only mark of the selected tab.
 */
package com.jalvetec.kt.module.discovery.ui

import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import com.jalvetec.framework.utils.ext.getDp
import com.jalvetec.kt.module.base.R
import com.jalvetec.standard.ui.widget.magic_Indicator.DrawablePagerIndicator
import com.jalvetec.standard.ui.widget.magic_Indicator.TabStyleAdapter
import com.jalvetec.standard.ui.widget.magic_Indicator.TextAutoBoldTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class DiscoverTabStyleAdapter : TabStyleAdapter<String> {

    private var currentSelectIndex = 0

    override fun onNavCreate(navigator: CommonNavigator) {
        // Adjust mode spreads the tabs evenly over the navigator's width instead of letting them
        // scroll.
        navigator.adjustMode = true
    }

    override fun onTitleView(item: TextAutoBoldTitleView, index: Int, count: Int, data: String) {
        with(item) {
            setTextAutoBoldWhenSelected(true)
            text = data
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            // Both colors are the same, so a color change never signals selection; the backgrounds
            // set below do.
            selectedColor = Color.WHITE
            normalColor = Color.WHITE
            setNormalBg(R.drawable.bg_radius_18dp_010101_stoke_ffffff_inset)
            setSelectBg(R.drawable.bg_radius_18dp_gradient_select_inset)
            // View.setPadding takes raw pixels, not dp.
            setPadding(8, 4, 8, 4)
        }
    }

    override fun onIndicator(indicator: DrawablePagerIndicator) {
        with(indicator) {
            // A zero-size line with both colors set to 0 (transparent as ARGB) leaves no visible
            // underline bar.
            this.lineWidth = 0f.getDp()
            this.mode = 3
            this.lineHeight = 0f.getDp()
            this.startInterpolator = AccelerateInterpolator()
            this.endInterpolator = DecelerateInterpolator(2.0f)
            this.setIndicatorImageBarUseColor(0, 0)
        }
    }

    override fun onIndicatorSelected(index: Int) {
        currentSelectIndex = index
    }
}

/*
 * Adapts ViewPager page events to a MagicIndicator: every scroll, selection and state change is
 * passed straight through, and selections also reach an optional callback.
 */
package com.jalvetec.standard.ui.widget.magic_Indicator

import androidx.viewpager.widget.ViewPager
import net.lucode.hackware.magicindicator.MagicIndicator

class OnPageChangeListener(
    private val indicator: MagicIndicator,
    private val pageSelectedListener: ((Int) -> Unit)? = null
) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        indicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        // The indicator is told first, so the callback runs after the indicator has already moved.
        indicator.onPageSelected(position)
        pageSelectedListener?.invoke(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
        indicator.onPageScrollStateChanged(state)
    }
}

/*
 * Does the same relay for ViewPager2: its page callback passes scroll offsets, selections and
 * scroll states straight to a MagicIndicator, and selections also reach an optional index
 * callback.
 */
package com.jalvetec.standard.ui.widget.magic_Indicator

import androidx.viewpager2.widget.ViewPager2
import net.lucode.hackware.magicindicator.MagicIndicator

class OnPageChangeListener2(
    private val indicator: MagicIndicator,
    private val pageSelectedListener: ((Int) -> Unit)? = null
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        indicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        // The indicator moves before the callback runs, so the callback sees the selection already
        // applied.
        indicator.onPageSelected(position)
        pageSelectedListener?.invoke(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
        indicator.onPageScrollStateChanged(state)
    }
}

/*
 * Forwards each of the three ViewPager2 page callbacks to the MagicIndicator with the same
 * arguments, so it only has an effect once registered on the pager.
 */
package com.jalvetec.design.home.adapter

import androidx.viewpager2.widget.ViewPager2
import net.lucode.hackware.magicindicator.MagicIndicator

/**
 * Keeps the scene tabs in step with the scene pages.
 */
class ScenesPageChangeCallback(private val tab: MagicIndicator) : ViewPager2.OnPageChangeCallback() {
    /**
     * The offset is passed on as well, so the indicator can follow a drag partway instead of only
     * jumping on selection.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) =
        tab.onPageScrolled(position, positionOffset, positionOffsetPixels)

    override fun onPageSelected(position: Int) = tab.onPageSelected(position)

    override fun onPageScrollStateChanged(state: Int) = tab.onPageScrollStateChanged(state)
}

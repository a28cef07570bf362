/*
 * Hooks a caller implements to style the navigator, each title and the indicator, and to learn
 * which index the indicator selected.
 */
package com.jalvetec.standard.ui.widget.magic_Indicator

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

interface TabStyleAdapter<T> {
    fun onTitleView(item: TextAutoBoldTitleView, index: Int, count: Int, data: T)
    fun onIndicator(indicator: DrawablePagerIndicator)
    fun onNavCreate(navigator: CommonNavigator)
    fun onIndicatorSelected(index: Int)
}

/*
 * Builds one coloured title view per category for a CommonNavigator. Tapping a title turns the
 * activity's ViewPager2 to the page with the same index, so the categories and the pages must be
 * in the same order.
 */
package com.jalvetec.design.template.ui

import android.content.Context
import android.graphics.Color
import com.jalvetec.design.template.ui.weight.TemplateCategoryPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/** The search screen's category tabs: a tab's name, and a tap shows its page of results. */
class CategoryNavigatorAdapter(private val category: List<com.jalvetec.laihuapublic.entity.CategoryBean>, private val activity: TemplateSearchActivity) : CommonNavigatorAdapter() {
    /**
     * The tab count follows the category list alone, not the pager's page count.
     */
    override fun getCount() = category.size

    override fun getTitleView(context: Context, index: Int): IPagerTitleView = TemplateCategoryPagerTitleView(context).apply {
        text = category[index].name
        normalColor = Color.parseColor("#999999")
        selectedColor = Color.parseColor("#333333")
        // The tab index is used directly as the page index.
        setOnClickListener { activity.binding.viewPager2.currentItem = index }
    }

    /**
     * Returning null supplies no indicator under the titles.
     */
    override fun getIndicator(context: Context): IPagerIndicator? = null
}

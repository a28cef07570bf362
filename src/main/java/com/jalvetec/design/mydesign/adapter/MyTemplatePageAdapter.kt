/*
 * Supplies the two pages of the template screen to a ViewPager2. The page count comes from the
 * title list, and positions 0 and 1 map to the collected and purchased fragments.
 */
package com.jalvetec.design.mydesign.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.jalvetec.design.mydesign.ui.template.MyTemplateCollectionFragment
import com.jalvetec.design.mydesign.ui.template.MyTemplatePurchasedFragment

/**
 * 我的模板
 */
class MyTemplatePageAdapter(act: FragmentActivity): FragmentStateAdapter(act) {

    var title = arrayListOf("已收藏", "已购买")

    override fun getItemCount(): Int = title.size

    override fun createFragment(position: Int): Fragment {
        return when(position){
            0 -> MyTemplateCollectionFragment()
            1 -> MyTemplatePurchasedFragment()
            else -> MyTemplateCollectionFragment()
        }
    }
}

/*
 * Feeds a ViewPager a fixed list of Fragments that are already built, and resumes only the page on
 * screen.
 */
package com.jalvetec.kt.module.meta.home.ui.shop.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class MetaShopFragmentStateAdapter(
        fm: FragmentManager,
        private val tabTitles: List<String>,
        private val fragmentMap: List<Fragment>
    ) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * The page count follows the titles, so a title with no matching fragment makes getItem throw
     * IndexOutOfBoundsException.
     */
    override fun getCount(): Int {
        return tabTitles.count()
    }

    override fun getItem(position: Int): Fragment {
        return fragmentMap[position]
    }
}

/*
 * Supplies a fixed list of fragments to a ViewPager with only the current page resumed; titles are
 * looked up by the same position.
 */
package com.jalvetec.laihuabase.common.adapter

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.jalvetec.laihuabase.base.BaseVMFragment
import com.jalvetec.laihuabase.base.BaseViewModel

class CommonViewPagerAdapter(fm: FragmentManager, private val titles: ArrayList<String> = ArrayList(),
                             private val fragments: ArrayList<BaseVMFragment<out BaseViewModel>>) : FragmentPagerAdapter(fm,FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT){
    override fun getItem(position: Int) = fragments[position]

    override fun getCount() =  fragments.size

    override fun getPageTitle(position: Int): String {
        // With no titles every page title is empty; otherwise the list needs an entry for each
        // fragment position.
        if(titles.isEmpty()){
            return ""
        }
        return titles[position]
    }
}

/*
 * Feeds a ViewPager a fixed list of fragments by index. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page currently showing reaches the resumed
 * state.
 */
package com.jalvetec.design.editor.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import java.util.ArrayList

class ViewPagerFragmentAdapter(private var fragmentList: ArrayList<Fragment>, fm: FragmentManager) :
    FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getCount(): Int {
        return fragmentList.size
    }
}

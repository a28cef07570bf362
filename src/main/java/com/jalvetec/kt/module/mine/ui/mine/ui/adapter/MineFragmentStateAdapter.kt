/*
 * Turns a list of tab descriptors into pager pages: each position gets a fresh fragment chosen by
 * the tab's type, titled with the tab's name. The state-saving adapter base with
 * resume-only-current behaviour keeps only the visible page resumed.
 */
package com.jalvetec.kt.module.mine.ui.mine.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.jalvetec.design.router.DesignRouter
import com.jalvetec.kt.module.mine.ui.mine.ui.MineFragment
import com.jalvetec.kt.module.mine.ui.mine.ui.tab.MineTabJalvetecKtFragment
import com.jalvetec.kt.module.mine.ui.mine.ui.tab.MineTabJalvetecVideoFragment
import com.jalvetec.kt.module.router.design.newSubFragment

class MineFragmentStateAdapter(private val tabTitles:ArrayList<MineFragment.FragmentTab>,
                               fragmentManager:FragmentManager)
    : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * The list is kept as passed, not copied, so the page count follows it.
     */
    override fun getCount(): Int = tabTitles.size

    override fun getItem(position: Int):Fragment {
        // Fall back to the Kt tab when the design router provides no fragment
        return when(tabTitles[position].tabType){
            // Type 1 gives the video tab, type 2 a router-supplied fragment, and every other value
            // the Kt tab.
            1 -> MineTabJalvetecVideoFragment.newInstance()
            2 -> DesignRouter.newSubFragment()
            else -> MineTabJalvetecKtFragment.newInstance()
        } ?: MineTabJalvetecKtFragment.newInstance()
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return tabTitles[position].tabName
    }

}

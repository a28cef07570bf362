/*
 * Pager adapter that creates each page by reflection from its Fragment class, through the
 * no-argument constructor, and attaches the Bundle at the same index. setPrimaryItem records the
 * page on screen in curFragment and curPos, which stay null and 0 until the pager first sets a
 * primary item.
 */
package com.jalvetec.framework.ui.adapter

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class ViewPagerAdapter (fm: FragmentManager,
                        private val titles: ArrayList<String> = ArrayList(),
                        private val fragments:ArrayList<Class<out Fragment>>,
                        private var args:ArrayList<Bundle> = ArrayList()):FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        val fragment = fragments[position].newInstance()
        // args must be empty or have an entry for each fragment index, otherwise args[position]
        // throws.
        if(!args.isEmpty()) {
            fragment.arguments = args[position]
        }
        return fragment
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Empty titles give blank titles, otherwise titles must be as long as fragments.
        return if (titles.isEmpty()) "" else titles[position]
    }
    /**
     * 获取当前的Fragment
     */
    var curFragment:Fragment? = null
        private set

    var curPos = 0
        private set

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        super.setPrimaryItem(container, position, `object`)
        curFragment = `object` as Fragment
        curPos = position
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Pages are kept instead of being destroyed
    }

    override fun getItemPosition(`object`: Any): Int {
        return FragmentPagerAdapter.POSITION_NONE
    }
}

/*
 * Backs a ViewPager2 with pages built on demand from a list of factory lambdas, and caches each
 * built Fragment by position so getItem can hand it back later.
 */
package com.jalvetec.kt.module.meta.home.ui.shop.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import java.util.HashMap

class LazyFragmentStateAdapter(parentFragment: Fragment, private val fragmentMap: List<(() -> Fragment)>) : FragmentStateAdapter(parentFragment) {

    private val fragments = HashMap<Int, Fragment>()

    override fun getItemCount(): Int {
        return fragmentMap.size
    }

    @Synchronized
    override fun createFragment(position: Int): Fragment {
        // Each position is built at most once, and later calls reuse the cached instance.
        if (fragments[position] == null) {
            fragments[position] = fragmentMap[position]()
        }
        return fragments[position]!!
    }

    @Synchronized
    fun getItem(position: Int) : Fragment? {
        return fragments[position]
    }

}

/*
 * Supplies one classify tab page per category for a ViewPager, using the category name as the tab
 * title. Pages are built through KtTutorialClassifyTabFragment.create with the category id and
 * cached by that id. A repeat getItem for the same id therefore returns the cached fragment
 * instead of a new one.
 */
package com.jalvetec.kt.module.template.ui.tutorial.kt.adapter

import android.util.SparseArray

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.jalvetec.kt.module.entity.http.lession_college.RecommendCategoryData
import com.jalvetec.kt.module.template.ui.tutorial.kt.tab.KtTutorialClassifyTabFragment
import com.jalvetec.laihuabase.viewbinding.BaseBindFragment

import java.util.ArrayList

class KtTutorialTabAdapter(mFragmentManager: FragmentManager,
                              val datas: ArrayList<RecommendCategoryData>) : FragmentStatePagerAdapter(mFragmentManager) {

    /**
     * Keyed by category id, not by position, and no entry is ever removed here. Two categories
     * with the same id would share one page.
     */
    private val fragmentCache = SparseArray<BaseBindFragment<*, *>>()

    override fun getItem(position: Int): BaseBindFragment<*, *> {
        val id = datas[position].id
        // Presence is checked with indexOfKey first, so the non-null assertion below only runs
        // when the key exists.
        if (fragmentCache.indexOfKey(id) >= 0) {
            return fragmentCache[id]!!
        }

        val fragment = KtTutorialClassifyTabFragment.create(id)
        fragmentCache.put(id, fragment)
        return fragment
    }

    override fun getCount(): Int = datas.size

    override fun getPageTitle(position: Int): CharSequence? {
        return datas[position].name
    }

}

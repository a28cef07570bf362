/*
 * Supplies one tab page per recommended category to a view pager, with the category name as the
 * tab title. Pages are kept in a cache keyed by category id. When the pager asks for a page whose
 * id is already cached, it gets the same fragment back instead of a new one.
 */
package com.jalvetec.standard.ui.template.adapter

import android.util.SparseArray
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.jalvetec.business.data.RecommendCategoryData
import com.jalvetec.standard.ui.template.BaseTemplateAndTutorialVideoFragment
import com.jalvetec.standard.ui.template.TutorialClassifyTabFragment
import java.util.ArrayList

class TutorialVideoTabAdapter(mFragmentManager: FragmentManager, val datas: ArrayList<RecommendCategoryData>) : FragmentStatePagerAdapter(mFragmentManager) {
    /**
     * Maps a category id to the fragment created for it; entries stay for the adapter's lifetime.
     */
    val fragmentCache = SparseArray<TutorialClassifyTabFragment>()

    override fun getItem(position: Int): BaseTemplateAndTutorialVideoFragment<*> {
        val data = datas[position]
        val id = data.id
        var fragment: TutorialClassifyTabFragment
        // Looks up the key with indexOfKey because reading the SparseArray returns null for an id
        // it does not hold.
        if (fragmentCache.indexOfKey(id) >= 0){
            fragment = fragmentCache[id]
        }else{
            fragment = TutorialClassifyTabFragment.create(id)
            fragmentCache.put(id,fragment)
        }
        return fragment
    }

    override fun getCount(): Int {
        return datas.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return datas[position].name
    }
}

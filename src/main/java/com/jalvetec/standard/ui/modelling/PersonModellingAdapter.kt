/*
 * Feeds a ViewPager with one fragment per entry in datas. The fragment class is chosen by the
 * entry's part type, and every fragment gets the same sex and edit callback. Part types without a
 * dedicated class fall back to the base AbsModellingListFragment. Under
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the current page is resumed. getItemId folds the sex
 * into the id, so fragments cached under one sex are not reused when the adapter is built for the
 * other.
 */
package com.jalvetec.standard.ui.modelling

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.jalvetec.standard.ui.modelling.data.ModellingPartType
import com.jalvetec.standard.ui.modelling.data.ModellingTypeData
import com.jalvetec.standard.ui.modelling.data.SexType

 class PersonModellingAdapter(mFragmentManager: FragmentManager,
                              val datas: List<ModellingTypeData>,
                              val sex: SexType,
                              val callback: IEditCallback
) : FragmentPagerAdapter(mFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount() = datas.size

    /**
     * The FragmentManager calls this only when it has no fragment stored under this position's
     * item id. Each chained setter passes the fragment along, and the value of the chain is what
     * gets returned.
     */
    override fun getItem(position:Int): Fragment {
        return when(datas[position].part){
            ModellingPartType.NOSE -> {
                NoseFragment()
                        .setModellingPartType(datas[position].part)
                        .setSex(sex)
                        .bindCreativeView(callback)
            }
            ModellingPartType.EYE -> {
                EyeFragment()
                        .setModellingPartType(datas[position].part)
                        .setSex(sex)
                        .bindCreativeView(callback)
            }
            ModellingPartType.EYEBROW -> {
                EyebrowFragment()
                        .setModellingPartType(datas[position].part)
                        .setSex(sex)
                        .bindCreativeView(callback)
            }
            ModellingPartType.MOUTH -> {
                MouthFragment()
                        .setModellingPartType(datas[position].part)
                        .setSex(sex)
                        .bindCreativeView(callback)
            }
            ModellingPartType.CLOTHES -> {
                ClothesFragment()
                        .setModellingPartType(datas[position].part)
                        .setSex(sex)
                        .bindCreativeView(callback)
            }
            ModellingPartType.TROUSERS -> {
                TrousersFragment()
                        .setModellingPartType(datas[position].part)
                        .setSex(sex)
                        .bindCreativeView(callback)
            }
            ModellingPartType.SHOES -> {
                ShoesFragment()
                        .setModellingPartType(datas[position].part)
                        .setSex(sex)
                        .bindCreativeView(callback)
            }
            else -> {
                // Covers GLASSES, HAIR, BODY, FACE and any other type without its own fragment
                // class, all of which share the generic list.
                AbsModellingListFragment()
                        .setModellingPartType(datas[position].part)
                        .setSex(sex)
                        .bindCreativeView(callback)
            }
        }
    }

    /**
     * Position 3 with a sex value of 1 gives 103, so two sexes get distinct ids as long as
     * positions stay below 100 times the difference of their values.
     */
    override fun getItemId(position: Int): Long {
        return (position + sex.value * 100).toLong()
    }

}

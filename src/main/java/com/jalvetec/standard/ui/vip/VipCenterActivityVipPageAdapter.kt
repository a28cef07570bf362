/*
 * Supplies three VIP pages to a ViewPager2, caching each fragment in the activity's fragmentMap
 * and giving it the activity's vipPageInfo.
 */
package com.jalvetec.standard.ui.vip

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.jalvetec.standard.ui.vip.fragment.VipAiFragment
import com.jalvetec.standard.ui.vip.fragment.VipFragment
import com.jalvetec.standard.ui.vip.fragment.VipMetaFragment
import com.jalvetec.standard.ui.vip.fragment.VipStandardFragment

/**
 * 创建Adapter的时需要传入Activity对象
 */
class VipCenterActivityVipPageAdapter internal constructor(private val activity: VipCenterActivity) :
    FragmentStateAdapter(activity) {
    override fun createFragment(position: Int): Fragment {
        // A fragment is built only when its position has no cached entry; later calls reuse it.
        if (activity.fragmentMap[position] == null) {
            // Positions 0, 1 and 2 give VipStandardFragment, VipMetaFragment and VipAiFragment;
            // any other position throws.
            val fragment: VipFragment = when (position) {
                0 -> VipStandardFragment()
                1 -> VipMetaFragment()
                2 -> VipAiFragment()
                else -> throw IllegalArgumentException("暂不支持的卡片")
            }
            fragment.vipPageInfo = activity.vipPageInfo
            activity.fragmentMap[position] = fragment
        }
        return activity.fragmentMap[position]!!
    }

    override fun getItemCount(): Int = 3
}

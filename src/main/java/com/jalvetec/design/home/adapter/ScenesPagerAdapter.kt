package com.jalvetec.design.home.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.jalvetec.design.home.bean.HomeScenes
import com.jalvetec.design.home.ui.ScenesFragment

/**
 * One page a scene group of the design home, listing the group's scenes.
 */
class ScenesPagerAdapter(fragment: Fragment, private val scenes: List<HomeScenes>) : FragmentStateAdapter(fragment) {
    override fun getItemCount() = scenes.size

    override fun createFragment(position: Int) = ScenesFragment.newInstance(scenes[position])
}

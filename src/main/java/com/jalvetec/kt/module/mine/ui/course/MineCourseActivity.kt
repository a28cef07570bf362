/*
 * Hosts a course tab and an activity tab in a ViewPager linked to a TabLayout, and carries the
 * RequiresLogin annotation. init first applies the immersive status bar settings, then wires the
 * back button, adds the tabs, sets the pager adapter and finally links the TabLayout to the pager.
 * MyAdapter picks which fragment to create by comparing the tab label.
 */
package com.jalvetec.kt.module.mine.ui.course

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.kt.module.mine.databinding.KtMineActivityCourseLayoutBinding
import com.jalvetec.kt.module.router.core.login_status.anno.RequiresLogin
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.viewbinding.BaseBindActivity

@RequiresLogin
class MineCourseActivity:BaseBindActivity<BasePresenter,KtMineActivityCourseLayoutBinding>(){
    /**
     * The labels double as keys, because getItem compares against "课程" to choose a fragment.
     * Renaming that label alone would turn both pages into MineActFragment.
     */
    private val tabs = arrayOf("课程","活动")
    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        // isSteep is set after the super call, so it takes effect over the base configuration.
        activityConfig.isSteep = true
    }

    override fun init(savedInstanceState: Bundle?) {
        // The view clTop is treated as the title bar, the status bar is white with dark icons, and
        // init() applies these settings, so it must come last.
        ImmersionBar.with(this).run {
            titleBar(com.jalvetec.kt.module.mine.R.id.clTop)
            statusBarColor(com.jalvetec.kt.module.base.R.color.white)
            statusBarDarkFont(true)
            init()
        }
        layout.ivBack.setOnClickListener { onBackPressed() }
        // setupWithViewPager later rebuilds the tabs from the adapter's page titles.
        tabs.forEach {
            layout.tabLayout.addTab(layout.tabLayout.newTab().apply { setText(it) })
        }
        layout.viewpager.adapter = MyAdapter(tabs,supportFragmentManager)
        layout.tabLayout.setupWithViewPager(layout.viewpager)
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed. Pages that are
     * already created stay in the fragment manager.
     */
    class MyAdapter(val tabs:Array<String>,fragmentManager: FragmentManager) :FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT){
        override fun getItem(position: Int): Fragment {
            // Any label other than "课程", for example position 1 "活动", maps to MineActFragment.
            return if(tabs[position]=="课程") MineCourseFragment() else  MineActFragment()
        }

        override fun getCount(): Int {
           return tabs.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return tabs[position]
        }
    }
}

/*
 * Screen with two tabs, "课程" and "活动", each backed by a fragment in a ViewPager. It sets up an
 * immersive status bar with a white background and dark icons, anchored to top_view. The tab
 * titles array drives both the labels and which fragment each page creates. The back icon behaves
 * like the system back action.
 */
package com.jalvetec.standard.ui.mine.course

import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ktx.immersionBar
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.mine.MineActFragment
import com.jalvetec.standard.ui.mine.MineCourseFragment

class MineCourseActivity : BaseActivity<BasePresenter>() {

    /**
     * These strings are compared in getItem, so editing a title also changes which fragment its
     * page gets.
     */
    private val tabs = arrayOf("课程", "活动")

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.isSteep = true
    }

    override fun getResId(): Int = R.layout.activity_mine_course_layout

    override fun init(savedInstanceState: Bundle?) {

        immersionBar {
            titleBar(R.id.top_view)
            statusBarColor(R.color.white)
            statusBarDarkFont(true)
        }

        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            onBackPressed()
        }

        val tabLayout = findViewById<TabLayout>(R.id.tabLayout)
        val viewpager = findViewById<ViewPager>(R.id.viewpager)
        for (title in tabs) {
            val newTab = tabLayout.newTab()
            newTab.text = title
            tabLayout.addTab(newTab)
        }
        viewpager.adapter = MyAdapter(tabs, supportFragmentManager)
        // Links tab taps and page swipes. After this call, tab labels come from the adapter's
        // getPageTitle.
        tabLayout.setupWithViewPager(viewpager)
    }

    class MyAdapter(val tabs: Array<String>, fragmentManager: FragmentManager) :
        FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getItem(position: Int): Fragment {
            // Any title other than "课程" falls through to MineActFragment.
            return if (tabs[position] == "课程") {
                MineCourseFragment()
            } else {
                MineActFragment()
            }
        }

        /**
         * Page count follows the titles array, so a new title adds a page without further changes
         * here.
         */
        override fun getCount(): Int = tabs.size

        override fun getPageTitle(position: Int): CharSequence? {
            return tabs[position]
        }
    }
}

/*
 * Hosts the user's template pages in a ViewPager with a tab layout: a collection page built from
 * CollectionTemplateFragment and a purchased page showing MineTemplateFragment with type 2. Both
 * the titles and the fragments come from the data list, which the adapter reads by position.
 */
package com.jalvetec.kt.module.mine.ui.template

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import com.jalvetec.kt.module.mine.databinding.KtMineActivityTemplateBinding
import com.jalvetec.kt.module.router.core.login_status.anno.RequiresLogin
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.viewbinding.BaseBindActivity

@RequiresLogin
class MineTemplateActivity : BaseBindActivity<BasePresenter, KtMineActivityTemplateBinding>() {
    /**
     * Each fragment is created once, and the adapter returns that same object for its position.
     */
    private val data by lazy {
        arrayListOf<Pair<String, Fragment>>(
                Pair("收藏", CollectionTemplateFragment()),
                Pair("已购买", MineTemplateFragment.newInstance(2))
        )
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.isSteep = true
    }

    override fun init(savedInstanceState: Bundle?) {
        setWindowInspect(layout.root)
        layout.ivBack.setOnClickListener {
            finish()
        }

        layout.vp.adapter = ViewPagerAdapter()
        // setupWithViewPager builds its tabs from getPageTitle, so the tab labels are the first
        // elements of data.
        layout.tabLayout.setupWithViewPager(layout.vp)
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is moved to the resumed
     * state, while its neighbours stay started.
     */
    private inner class ViewPagerAdapter : FragmentStatePagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int): Fragment = data[position].second
        override fun getCount(): Int = data.size
        override fun getPageTitle(position: Int): String = data[position].first
    }
}

/*
 * Builds the creation screen. It has a tab bar pushed below the status bar, a rounded team-draft
 * button that opens TeamDraftActivity, and a two-page ViewPager holding a DraftFragment and a
 * CreationListFragment. All setup happens in initView, while initData and initObserve do nothing.
 * The view model is an EmptyViewModel obtained from the injected factory. The inner adapter serves
 * fixed fragment and title arrays by index.
 */
package com.jalvetec.standard.ui.creation

import android.content.Intent
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.framework.utils.function.getResColor
import com.jalvetec.framework.utils.function.round
import com.jalvetec.laihuabase.base.BaseVMFragment
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.creation.draft.DraftFragment
import com.jalvetec.standard.ui.empty.EmptyViewModel
import com.jalvetec.standard.vm.Injection

class CreationNewFragment: BaseVMFragment<EmptyViewModel>() {

    override fun getLayoutResId() = R.layout.fragment_creation_new

    override fun initData() {

    }

    override fun initView() {
        val params = requireView().findViewById<TabLayout>(R.id.tabLayout)
                .layoutParams as ConstraintLayout.LayoutParams
        // The top margin equals the status bar height so the tab bar is drawn below it; activity!!
        // throws if the fragment is not attached.
        params.setMargins(0, ImmersionBar.getStatusBarHeight(activity!!), 0, 0)
        requireView().findViewById<TextView>(R.id.tvTeamDraft).round(13f,
                strokeWidth = 1f,strokePathColor = getResColor(R.color.colorThemeLight))
        requireView().findViewById<TextView>(R.id.tvTeamDraft).setOnClickListener {
            startActivity(Intent(activity, TeamDraftActivity::class.java))
        }
        // Fragments and titles are paired by index, so both arrays must be the same length; a
        // shorter title array would make getPageTitle throw.
        requireView().findViewById<ViewPager>(R.id.vp).adapter = ViewPagerAdapter(
                arrayOf(DraftFragment(), CreationListFragment.getInstance(0)),
                arrayOf("动画草稿", "已导出作品")
        )
        // A limit of 2 keeps both page fragments alive while the user switches between the two
        // tabs.
        requireView().findViewById<ViewPager>(R.id.vp).offscreenPageLimit = 2
        // The adapter must be set before this call, because the tab layout builds its tabs from
        // the adapter's getPageTitle values.
        requireView().findViewById<TabLayout>(R.id.tabLayout)
                .setupWithViewPager(requireView().findViewById(R.id.vp))
    }

    override fun initObserve() {

    }

    override fun initVM(): EmptyViewModel {
        return Injection.provideViewModelFactory().let {
            ViewModelProvider(this, it).get(EmptyViewModel::class.java)
        }
    }

    /**
     * The child fragment manager makes the pages belong to this fragment, and
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach the resumed state.
     */
    inner class ViewPagerAdapter(private val list: Array<Fragment>,
                                 private val tabs: Array<String>)
        : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        /**
         * Returns the instance already built for that position instead of creating a new fragment.
         */
        override fun getItem(position: Int): Fragment {
            return list[position]
        }

        override fun getCount() = list.size

        override fun getPageTitle(position: Int): CharSequence? {
            return tabs[position]
        }
    }
}

/*
 * Hosts two child pages, a find page and a college page, in one container and shows only one at a
 * time. init pushes the top bar below the status bar, reuses child fragments the child manager
 * already holds or creates new ones, wires both tab buttons and opens the find tab. An
 * activity-scoped view model lets other code switch this screen to the college tab. Back handling
 * goes to the find child.
 */
package com.jalvetec.standard.ui.main

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.laihuabase.base.BaseFragment
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.college.CollegeFragment
import com.jalvetec.standard.ui.main.vm.FragmentOperationViewModel
import com.jalvetec.standard.vm.Injection
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class NewFindFragment : BaseFragment<BasePresenter>(), View.OnClickListener {
    override fun getResId(): Int = R.layout.fragment_new_find
    private lateinit var mFindFragment: FindFragment
    private lateinit var mCollegeFragment: CollegeFragment
    private var mViewModel: FragmentOperationViewModel? = null

    override fun init(savedInstanceState: Bundle?) {
        val topbar = requireView().findViewById<ConstraintLayout>(R.id.ll_topbar)
        val llp = topbar.layoutParams as ConstraintLayout.LayoutParams
        llp.setMargins(0, ImmersionBar.getStatusBarHeight(requireActivity()),0,0)
        // Taking existing children first keeps a restored screen from adding a second copy of each
        // page to the container.
        mFindFragment = childFragmentManager.fragments.filterIsInstance<FindFragment>().firstOrNull() ?: FindFragment()
        mCollegeFragment = childFragmentManager.fragments.filterIsInstance<CollegeFragment>().firstOrNull() ?: CollegeFragment()

        requireView().findViewById<TextView>(R.id.btn_find).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.btn_college).setOnClickListener(this)
        switchTab(TAB_INDEX_FIND)

        // Scoped to the activity, so other fragments of the same activity get this same instance
        // and can post to it.
        mViewModel = ViewModelProvider(requireActivity(), Injection.provideViewModelFactory())
            .get(FragmentOperationViewModel::class.java)
        mViewModel?.mFragmentOperationObserver?.observe(this, object : Observer<Int>{
            // The posted value is ignored: any emission, null included, selects the college tab.
            override fun onChanged(integer: Int?) {
                switchTab(TAB_INDEX_COLLEGE)
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_find -> {
                switchTab(TAB_INDEX_FIND)
            }
            R.id.btn_college -> {
                switchTab(TAB_INDEX_COLLEGE)
            }
        }
        // Runs for every click, including views that match neither branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Index 1 shows find and any other value shows college. Each child is added on first selection
     * and afterwards only hidden or shown, so its state survives tab changes.
     */
    private fun switchTab(index: Int) {
        val ft = childFragmentManager.beginTransaction()
        hideAllFragment(ft)
        if (index == TAB_INDEX_FIND) {
            if (!mFindFragment.isAdded) {
                ft.add(R.id.ff_container, mFindFragment)
            }
            ft.show(mFindFragment)
        } else {
            if (!mCollegeFragment.isAdded) {
                ft.add(R.id.ff_container, mCollegeFragment)
            }
            ft.show(mCollegeFragment)
        }
        // Allows the switch after state is saved, at the risk of the change being dropped on
        // restore.
        ft.commitAllowingStateLoss()
        updateText(index)
    }


    /**
     * The selected label gets full alpha and the other label gets the same colour at alpha 0x66.
     */
    private fun updateText(index: Int) {
        if (index == TAB_INDEX_FIND) {
            requireView().findViewById<TextView>(R.id.btn_find).setTextColor(Color.parseColor("#FF323232"))
            requireView().findViewById<TextView>(R.id.btn_college).setTextColor(Color.parseColor("#66323232"))
        } else {
            requireView().findViewById<TextView>(R.id.btn_find).setTextColor(Color.parseColor("#66323232"))
            requireView().findViewById<TextView>(R.id.btn_college).setTextColor(Color.parseColor("#FF323232"))
        }
    }

    /**
     * Only added children are hidden, so a page never selected stays out of the transaction.
     */
    private fun hideAllFragment(ft: FragmentTransaction) {
        if (mFindFragment.isAdded) {
            ft.hide(mFindFragment)
        }
        if (mCollegeFragment.isAdded) {
            ft.hide(mCollegeFragment)
        }
    }

    companion object {
        private const val TAB_INDEX_FIND = 1
        private const val TAB_INDEX_COLLEGE = 2
    }

    /**
     * Asks only the find child, whichever tab is showing.
     */
    fun interceptBack(): Boolean {
        return mFindFragment.interceptBack()
    }
}

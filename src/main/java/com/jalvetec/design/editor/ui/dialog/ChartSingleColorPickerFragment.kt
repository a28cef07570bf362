package com.jalvetec.design.editor.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.jalvetec.design.editor.R
import com.jalvetec.design.editor.databinding.DFragmentChartColorPickerSingleBinding
import com.jalvetec.design.editor.ui.frag.SingleColorPickerFragment
import com.jalvetec.laihuacommon.base.BaseFragment

/**
 * The bundle passed in is set as this fragment's arguments in initView and then handed on to the
 * child picker; a fragment recreated from saved state has none passed and keeps its restored arguments.
 */
class ChartSingleColorPickerFragment(val argument : Bundle? = null)  : BaseFragment<DFragmentChartColorPickerSingleBinding>() {

    private val mRecentColorFragment by lazy {
        SingleColorPickerFragment()
    }
    
    override fun getViewBinding(inflater: LayoutInflater, viewGroup: ViewGroup?) = DFragmentChartColorPickerSingleBinding.inflate(layoutInflater)

    override fun initData() {

    }
    
    override fun initView() {
        if (argument != null) arguments = argument
        // commitAllowingStateLoss lets the add go through even after state is saved, at the cost
        // of possibly losing it on restore.
        childFragmentManager.beginTransaction().add(R.id.frame_container, mRecentColorFragment.apply {
            arguments = this@ChartSingleColorPickerFragment.arguments
        }).commitAllowingStateLoss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The child picker is told to store its recent colour whenever this view is torn down.
        mRecentColorFragment.setRecentColor()
    }

}

/*
 * A bottom dialog with two tabs over a pager whose pages come from ChangeBgFragmentAdapter and
 * receive the select callback. Each tab swaps the two highlight backgrounds and jumps to page 0 or
 * 1 without animation. Swiping is turned off, so the tabs are the only way to switch pages.
 */
package com.jalvetec.design.editor.ui.dialog

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import com.jalvetec.design.editor.ui.adapter.ChangeBgFragmentAdapter
import com.jalvetec.design.meta.databinding.DDialogMetaChangeBgBinding
import com.jalvetec.laihuapublic.R

class MetaChangeBgDialog : MetaBaseBottomDialog<DDialogMetaChangeBgBinding>() {

    private var mSelectCallback: ((String) -> Unit)? = null

    override fun getViewBinding(inflater: LayoutInflater): DDialogMetaChangeBgBinding {
        return DDialogMetaChangeBgBinding.inflate(layoutInflater)
    }

    override fun initView() {
        initListener()
        initViewPager()
    }

    private fun initListener() {
        binding.ivOk.setOnClickListener {
            dismiss()
        }
    }

    private fun initViewPager() {
        binding.viewPager.isUserInputEnabled = false
        // The callback is captured here only once. setSelectCallback must run before initView, or
        // the pages get the empty lambda and selections go nowhere.
        binding.viewPager.adapter = ChangeBgFragmentAdapter(getActivity() as FragmentActivity, mSelectCallback ?: {})
        binding.tabBg.setOnClickListener {
            binding.tabBg.setBackgroundResource(R.drawable.d_shape_rect_round_white_8dp)
            binding.tabMine.setBackgroundResource(R.drawable.d_shape_empty_place_holder)
            binding.viewPager.setCurrentItem(0, false)
        }
        binding.tabMine.setOnClickListener {
            binding.tabBg.setBackgroundResource(R.drawable.d_shape_empty_place_holder)
            binding.tabMine.setBackgroundResource(R.drawable.d_shape_rect_round_white_8dp)
            binding.viewPager.setCurrentItem(1, false)
        }
    }

    fun setSelectCallback(callback: (String) -> Unit) {
        this.mSelectCallback = callback
    }

}

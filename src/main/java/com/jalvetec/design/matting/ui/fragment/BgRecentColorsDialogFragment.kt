/*
 * Shows the recent background colours in a translucent dialog. The colour list is an
 * AiCropRecentColorFragment placed in color_container, and it receives this dialog's arguments
 * when it is first added. Both top-bar buttons dismiss the dialog, and every dismissal calls
 * setRecentColor on the hosted list.
 */
package com.jalvetec.design.matting.ui.fragment

import android.content.DialogInterface
import android.view.LayoutInflater
import com.jalvetec.design.matting.R
import com.jalvetec.design.matting.databinding.DMtDialogFragmentBgRecentColorBinding
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment

/**
 * 设置背景颜色
 */
class BgRecentColorsDialogFragment : BaseTranslucentDialogFragment<DMtDialogFragmentBgRecentColorBinding>() {

    companion object {
        /**
         * This constant gives callers one shared string to use as this dialog's tag.
         */
        const val BG_RECENT_COLOR_DIALOG_FRAGMENT = "BgRecentColorsDialogFragment"
    }

    override fun getViewBinding(inflater: LayoutInflater): DMtDialogFragmentBgRecentColorBinding {
        return DMtDialogFragmentBgRecentColorBinding.inflate(layoutInflater)
    }

    override fun isPassEvent(): Boolean {
        return false
    }

    override fun initView() {
        binding.textTopbar.text = getString(com.jalvetec.laihuapublic.R.string.recent_color_title)
        // Picking from the palette or picker closes this dialog first, so only the nested color
        // dialog stays on screen.
        // A child restored after recreation is reused, so only one color list is shown.
        val restored = childFragmentManager.findFragmentById(R.id.color_container) as? AiCropRecentColorFragment
        // The listener is set on the restored child too, because the lambda it held is not carried
        // into a recreated instance.
        val fragment = (restored ?: AiCropRecentColorFragment()).setColorPickSelectListener {
            dismissAllowingStateLoss()
        }
        if (restored == null) {
            // Only a new child receives the arguments, so a restored child keeps its own.
            fragment.arguments = this.arguments
            childFragmentManager.beginTransaction().add(R.id.color_container, fragment).commitAllowingStateLoss()
        }
        mRecentColorFragment = fragment
        setOnClick()
    }

    private fun setOnClick() {
        binding.ivTopbarOk.setOnClickListener {
            dismiss()
        }
        binding.ivCancel.setOnClickListener {
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This relies on initView having run, because reading the lateinit field before it is
        // assigned throws.
        mRecentColorFragment.setRecentColor()
    }

    private lateinit var mRecentColorFragment: RecentColorFragment
}

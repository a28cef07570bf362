/*
 * Shows a translucent dialog that hosts a recent-colour child fragment in color_container and
 * passes this dialog's arguments down to that child. Picking a colour in the child closes the
 * dialog, and so do the OK and cancel buttons. On every dismissal the held child is told to
 * setRecentColor. initView must therefore run before onDismiss, because the child reference is
 * lateinit.
 */
package com.jalvetec.design.puzzle.colorpicker.utils

import android.content.DialogInterface
import android.view.LayoutInflater
import com.jalvetec.design.puzzle.colorpicker.AiCropRecentColorFragment
import com.jalvetec.design.puzzle.colorpicker.RecentColorFragment
import com.jalvetec.design.puzzle.databinding.DMtDialogFragmentBgRecentColorBinding
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment
import com.jalvetec.laihuapublic.R

class BgRecentColorsDialogFragment : BaseTranslucentDialogFragment<DMtDialogFragmentBgRecentColorBinding>(){

    companion object {
        const val BG_RECENT_COLOR_DIALOG_FRAGMENT = "BgRecentColorsDialogFragment"
    }

    private lateinit var mRecentColorFragment: RecentColorFragment

    override fun isPassEvent(): Boolean {
        return false
    }

    override fun initView() {
        binding.run {
            textTopbar.text = getString(R.string.recent_color_title)
            // A child restored after recreation is reused, so only one colour list is shown.
            val restored = childFragmentManager.findFragmentById(com.jalvetec.design.puzzle.R.id.color_container) as? AiCropRecentColorFragment
            // The select listener is set on both a restored and a new child, so a reused child
            // also closes this dialog when a colour is picked.
            val colorPickerFragment = (restored ?: AiCropRecentColorFragment()).
                setColorPickSelectListener { dismissAllowingStateLoss() }
            if (restored == null) {
                // Only a new child gets the arguments; a restored child keeps the ones it was
                // saved with.
                colorPickerFragment.arguments = arguments
                childFragmentManager.beginTransaction()
                    .add(com.jalvetec.design.puzzle.R.id.color_container, colorPickerFragment)
                    .commitAllowingStateLoss()
            }

            // Kept for onDismiss, which needs the child no matter whether the dismissal came from
            // the child's listener or from a button.
            mRecentColorFragment = colorPickerFragment
            setOnClick()
        }
    }

    private fun setOnClick() {
        binding.ivTopbarOk.setOnClickListener {
            dismiss()
        }
        binding.ivCancel.setOnClickListener {
            dismiss()
        }
    }

    override fun getViewBinding(inflater: LayoutInflater): DMtDialogFragmentBgRecentColorBinding {
        return  DMtDialogFragmentBgRecentColorBinding.inflate(layoutInflater)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mRecentColorFragment.setRecentColor()
    }
}

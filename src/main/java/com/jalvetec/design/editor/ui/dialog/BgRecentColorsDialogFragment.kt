/*
 * Provides a translucent dialog with a toolbar that hosts a recent-color fragment in its color
 * container and forwards the dialog's own arguments to it. Both toolbar buttons only dismiss the
 * dialog. The actual work runs in onDismiss, which asks the hosted fragment to apply its recent
 * color.
 */
package com.jalvetec.design.editor.ui.dialog

import android.content.DialogInterface
import android.view.LayoutInflater
import com.jalvetec.design.editor.databinding.DDialogFragmentBgRecentColorBinding
import com.jalvetec.design.editor.ui.frag.CanvasRecentColorFragment
import com.jalvetec.design.editor.ui.frag.RecentColorFragment
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment
import com.jalvetec.laihuapublic.R

class BgRecentColorsDialogFragment : BaseTranslucentDialogFragment<DDialogFragmentBgRecentColorBinding>() {
    private lateinit var mRecentColorFragment: RecentColorFragment

    override fun getViewBinding(inflater: LayoutInflater): DDialogFragmentBgRecentColorBinding {
        return DDialogFragmentBgRecentColorBinding.inflate(
                layoutInflater
        )
    }


    override fun initView() {
        binding.toolbarLayout.textTopbar.text =
            getString(R.string.recent_color_title)
        // After the dialog is recreated, the child fragment manager has already restored the
        // fragment, so looking it up first avoids stacking a second copy in the container.
        val restored = childFragmentManager.findFragmentById(
            com.jalvetec.design.editor.R.id.color_container
        ) as? RecentColorFragment
        mRecentColorFragment =
            restored ?: CanvasRecentColorFragment().apply {
                arguments = this@BgRecentColorsDialogFragment.arguments
            }
        if (restored == null) {
            childFragmentManager.beginTransaction()
                .add(
                    com.jalvetec.design.editor.R.id.color_container,
                    mRecentColorFragment
                )
                .commitAllowingStateLoss()
        }
        setOnClick()
    }

    override fun isPassEvent(): Boolean {
        return false
    }

    private fun setOnClick() {
        binding.toolbarLayout.ivTopbarOk.setOnClickListener {
            dismiss()
        }
        binding.toolbarLayout.ivCancel.setOnClickListener {
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Relies on initView having assigned the lateinit field before any dismiss happens.
        mRecentColorFragment.setRecentColor()
    }

    companion object {
        const val BG_RECENT_COLOR_DIALOG_FRAGMENT = "BgRecentColorsDialogFragment"
    }
}

/*
 * Shows a CanvasRecentColorFragment inside a translucent dialog and passes it the dialog's own
 * arguments. The pick-up button closes the dialog. Closing it makes the child save its selection
 * through setRecentColor. The base class's onShowLastDialog hook is passed on to the child's
 * showLastDialog.
 */
package com.jalvetec.design.editor.ui.dialog

import android.content.DialogInterface
import android.view.LayoutInflater
import com.jalvetec.design.editor.R
import com.jalvetec.design.editor.databinding.DDialogFragmentTextRecentColorsBinding
import com.jalvetec.design.editor.ui.frag.CanvasRecentColorFragment
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment

class TextRecentColorsDialogFragment : BaseTranslucentDialogFragment<DDialogFragmentTextRecentColorsBinding>() {

    /**
     * Created lazily and kept, so the instance added in initView is the same one that onDismiss
     * and onShowLastDialog later call.
     */
    private val mRecentColorFragment by lazy { CanvasRecentColorFragment() }

    override fun initView() {
        childFragmentManager.beginTransaction()
            .add(R.id.color_container, mRecentColorFragment.apply {
                // The child gets the same Bundle reference the dialog received, not a copy.
                arguments = this@TextRecentColorsDialogFragment.arguments
            })
            .commitAllowingStateLoss()
        setOnClick()
    }

    private fun setOnClick(){
        binding.pickUp.setOnClickListener {
            dismiss()
        }

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mRecentColorFragment.setRecentColor()
    }

    override fun onShowLastDialog() {
        mRecentColorFragment.showLastDialog()
    }

    override fun getViewBinding(inflater: LayoutInflater) = DDialogFragmentTextRecentColorsBinding.inflate(layoutInflater)
}

/*
 * Shows a centered tip dialog with a title, body text, a confirm button and a close control. Text
 * assigned before the binding exists is kept in backing fields and copied into the views by
 * initView. Text assigned later goes straight to the views, so callers can set the properties
 * before or after the dialog is shown.
 */
package com.jalvetec.design.editor.ui.frag

import android.view.Gravity
import android.view.LayoutInflater

import com.jalvetec.design.meta.databinding.DDialogCenterTipBinding
import com.jalvetec.laihuacommon.base.BaseDialogFragment

class CenterTipFragment : BaseDialogFragment<DDialogCenterTipBinding>() {
    var title: String = ""
        set(value) {
            field = value
            // The guard keeps the binding from being touched before it is inflated, and the stored
            // field covers that case.
            if (isInitBinding()) {
                binding.centerTipTitle.text = value
            }
        }
    var content: String = ""
        set(value) {
            field = value
            if (isInitBinding()) {
                binding.centerTipContent.text = value
            }
        }
    var btnText: String = ""
        set(value) {
            field = value
            if (isInitBinding()) {
                binding.centerTipConfirm.text = value
            }
        }
    var clickConfirm: (() -> Unit)? = null
    override fun initView() {
        binding.centerTipClose.setOnClickListener { dismiss() }
        binding.centerTipTitle.text = title
        binding.centerTipContent.text = content
        binding.centerTipConfirm.text = btnText
        // Confirm runs the optional callback first and then dismisses, so a null callback just
        // closes the dialog.
        binding.centerTipConfirm.setOnClickListener {
            clickConfirm?.invoke()
            dismiss()
        }
    }

    override fun getViewBinding(inflater: LayoutInflater): DDialogCenterTipBinding {
        return DDialogCenterTipBinding.inflate(inflater)
    }

    override fun setGravity() = Gravity.CENTER
}

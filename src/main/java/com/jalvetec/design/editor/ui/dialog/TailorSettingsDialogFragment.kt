/*
 * Shows a translucent crop-settings panel, 88 dp tall, whose toolbar confirm sets a result flag
 * before closing, while cancel closes without setting it. On dismissal the flag is written to the
 * shared canvas view model's crop-end event, so observers learn whether cropping was confirmed.
 */
package com.jalvetec.design.editor.ui.dialog

import android.content.DialogInterface
import android.view.LayoutInflater
import androidx.core.view.isVisible
import com.jalvetec.design.editor.databinding.DDialogFragmentTailorSettingsBinding
import com.jalvetec.design.editor.ui.vm.DesignCanvasViewModel
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.ext.getDp2PxInt
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class TailorSettingsDialogFragment : BaseTranslucentDialogFragment<DDialogFragmentTailorSettingsBinding>() {


    companion object {
        const val TAILOR_SETTINGS_DIALOG_FRAGMENT = "TailorSettingsDialogFragment"
    }

    /**
     * Koin's sharedViewModel scopes this to the host activity, so the canvas screen observes the
     * same event instance.
     */
    private val canvasVm : DesignCanvasViewModel by sharedViewModel()

    override fun initView() {
        binding.toolbarLayout.textTopbar.text = getString(R.string.canvas_tailoring_title)
        binding.toolbarLayout.ivCancel.isVisible = true
        binding.toolbarLayout.ivCancel.setOnClickListener {
            dismiss()
        }
        binding.toolbarLayout.ivTopbarOk.setOnClickListener {
            mResult = true
            dismiss()
        }
    }

    /**
     * Stays false unless the confirm button is tapped, so dismissing through cancel reports false
     * in onDismiss.
     */
    private var mResult = false

    override fun dismiss() {
        super.dismiss()
    }

    override fun setHeight(): Int = getDp2PxInt(88)

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        canvasVm.cropSelectedImageEndEvent.value = mResult
    }

    override fun getViewBinding(inflater: LayoutInflater): DDialogFragmentTailorSettingsBinding = DDialogFragmentTailorSettingsBinding.inflate(layoutInflater)

    override fun isPassEvent(): Boolean = true
}

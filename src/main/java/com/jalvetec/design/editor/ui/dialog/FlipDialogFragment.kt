/*
 * Shows a flip panel whose two buttons signal the shared canvas view model to flip the render
 * horizontally or vertically, while the top-bar OK button only closes the dialog. The view model
 * comes from sharedViewModel, so each signal reaches every screen sharing that owner's instance.
 */
package com.jalvetec.design.editor.ui.dialog

import android.view.LayoutInflater
import com.jalvetec.design.editor.databinding.DDialogFragmentFlipBinding
import com.jalvetec.design.editor.ui.vm.DesignCanvasViewModel
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment
import com.jalvetec.laihuapublic.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class FlipDialogFragment : BaseTranslucentDialogFragment<DDialogFragmentFlipBinding>() {

    private val canvasVm: DesignCanvasViewModel by sharedViewModel()

    override fun initView() {
        binding.toolbarLayout.textTopbar.text = getString(R.string.canvas_operation_flip)
        setOnClick()
    }

    private fun setOnClick() {
        binding.toolbarLayout.ivTopbarOk.setOnClickListener {
            dismiss()
        }

        binding.tvFlipHorizontal.setOnClickListener {
            // Each tap assigns a new Any(), which carries no data and only acts as a fresh signal
            // per tap.
            canvasVm.flipRenderHorizontalEvent.value = Any()
        }

        binding.tvFlipVertical.setOnClickListener {
            canvasVm.flipRenderVerticalEvent.value = Any()
        }
    }

    override fun getViewBinding(inflater: LayoutInflater): DDialogFragmentFlipBinding {
        return DDialogFragmentFlipBinding.inflate(layoutInflater)
    }

    override fun isPassEvent(): Boolean = false
}

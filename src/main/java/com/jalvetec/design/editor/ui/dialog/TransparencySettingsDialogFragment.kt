/*
 * Shows a translucent dialog whose SeekBar sets transparency as a percentage, the inverse of the
 * alpha passed in. Each progress change updates the percent label and posts the matching alpha to
 * the shared canvas view model's transparency event.
 */
package com.jalvetec.design.editor.ui.dialog

import android.view.LayoutInflater
import android.widget.SeekBar
import com.jalvetec.design.editor.databinding.DDialogFragmentTransparencySettingsBinding
import com.jalvetec.design.editor.ui.listener.impl.SaveStateOnSeekBarChangeListenerImpl
import com.jalvetec.design.editor.ui.vm.DesignCanvasViewModel
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment
import com.jalvetec.laihuapublic.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class TransparencySettingsDialogFragment(alpha: Float = 1f) :
    BaseTranslucentDialogFragment<DDialogFragmentTransparencySettingsBinding>() {

    companion object {
        const val TRANSPARENCY_SETTINGS_DIALOG_FRAGMENT = "TransparencySettingsDialogFragment"
    }

    private val canvasVm: DesignCanvasViewModel by sharedViewModel()
    /**
     * Inverts alpha into a percentage: alpha 0.75 gives (1 - 0.75) * 100 = 25, and toInt truncates
     * toward zero.
     */
    private val initProgress: Int = ((1 - alpha) * 100).toInt()

    override fun initView() {
        initData()
        setOnClick()
    }

    fun initData() {
        binding.toolbarLayout.textTopbar.text = getString(R.string.transparency_settings_title)
        binding.seekbar.progress = initProgress
        // Reads the progress back from the SeekBar, so the label shows the value the bar actually
        // holds.
        binding.tvTransparency.text = "${binding.seekbar.progress}%"
    }

    private fun setOnClick() {
        // Both buttons only dismiss, so values already posted while dragging are not rolled back
        // on cancel.
        binding.toolbarLayout.ivTopbarOk.setOnClickListener {
            dismiss()
        }

        binding.toolbarLayout.ivCancel.setOnClickListener {
            dismiss()
        }

        binding.seekbar.setOnSeekBarChangeListener(object : SaveStateOnSeekBarChangeListenerImpl(canvasVm) {
            // Maps back to alpha: progress 25 posts (100 - 25) / 100 = 0.75, whatever the value of
            // fromUser.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.tvTransparency.text = "$progress%"
                // 进度值在SeekBar中范围在0至100，跟透明度刚好相反
                canvasVm.changeRenderTransparencyEvent.value = (100f - progress) / 100
            }
        })
    }

    override fun getViewBinding(inflater: LayoutInflater): DDialogFragmentTransparencySettingsBinding {
        return DDialogFragmentTransparencySettingsBinding.inflate(layoutInflater)
    }

    override fun isPassEvent(): Boolean {
        return false
    }
}

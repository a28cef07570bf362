/*
 * Shows a dialog with a seek bar that sets transparency as a percentage. The alpha given to the
 * constructor becomes the starting progress. Each progress change updates the label and posts the
 * matching alpha on the event bus key "ai_crop_bg_transparency_change". The OK button only
 * dismisses the dialog.
 */
package com.jalvetec.design.matting.ui.fragment

import android.view.LayoutInflater
import android.widget.SeekBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jalvetec.design.matting.databinding.DMtDialogFragmentTransparencySettingsBinding
import com.jalvetec.design.matting.listener.OnSeekBarChangeListenerImpl
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment
import com.jalvetec.laihuapublic.R

class TransparencySettingsDialogFragment(alpha: Float = 1f) :
    BaseTranslucentDialogFragment<DMtDialogFragmentTransparencySettingsBinding>() {

    companion object {
        const val TRANSPARENCY_SETTINGS_DIALOG_FRAGMENT = "TransparencySettingsDialogFragment"
    }

    /**
     * Transparency is the inverse of alpha: alpha 0.8 gives progress 20, and alpha 1 gives 0.
     */
    private val initProgress = (1f - alpha) * 100f
    fun initData() {
        binding.textTopbar.text = getString(R.string.transparency_settings_title)
        binding.seekbar.progress = initProgress.toInt()
        binding.tvTransparency.text = "${binding.seekbar.progress}%"
    }

    override fun initView() {
        // initData sets the progress before setOnClick attaches the listener, so showing the
        // dialog posts no event.
        initData()
        setOnClick()
    }

    override fun getViewBinding(inflater: LayoutInflater): DMtDialogFragmentTransparencySettingsBinding {
        return DMtDialogFragmentTransparencySettingsBinding.inflate(layoutInflater)
    }


    private fun setOnClick() {
        binding.ivTopbarOk.setOnClickListener {
            dismiss()
        }
        binding.seekbar.setOnSeekBarChangeListener(object : OnSeekBarChangeListenerImpl() {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.tvTransparency.text = "$progress%"
                // Converts back to alpha: progress 20 posts 0.8, and progress 100 posts 0.
                LiveEventBus.get("ai_crop_bg_transparency_change", Float::class.java).post((100f-progress)/100f)
            }
        })

    }

    override fun isPassEvent(): Boolean {
        return false
    }
}

/*
 * Shows a translucent dialog with two seek bars, one for skin whitening and one for skin
 * smoothing, both starting from the constructor values. Each bar's label follows every progress
 * change. The optional listener receives only the value passed to onSeekValueChanged. The tick
 * button closes the dialog, and show() attaches it to an activity under a fixed tag.
 */
package com.jalvetec.design.matting.ui.fragment

import android.view.LayoutInflater
import android.widget.SeekBar
import androidx.fragment.app.FragmentActivity
import com.jalvetec.design.matting.databinding.DDialogFragmentBeautySettingBinding
import com.jalvetec.design.matting.listener.OnSeekBarChangeListenerImpl
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment

class BeautySettingFragment(
    val skinWhite: Int = 0,
    val skinGrind: Int = 0
) : BaseTranslucentDialogFragment<DDialogFragmentBeautySettingBinding>() {

    override fun getViewBinding(inflater: LayoutInflater): DDialogFragmentBeautySettingBinding {
        return DDialogFragmentBeautySettingBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // Progress is set before initListener runs, so the starting values never reach the
        // listener.
        binding.sbSkinWhite.progress = skinWhite
        binding.sbSkinGrind.progress = skinGrind
        binding.tvSkinWhite.text = "$skinWhite"
        binding.tvSkinGrind.text = "$skinGrind"
        initListener()
    }

    private fun initListener() {
        binding.sbSkinWhite.setOnSeekBarChangeListener(object : OnSeekBarChangeListenerImpl() {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                binding.tvSkinWhite.text = "$progress"
            }

            override fun onSeekValueChanged(endProgress: Int) {
                // The super call keeps the base listener's own handling before the new value is
                // forwarded.
                super.onSeekValueChanged(endProgress)
                mOnBeautyChangeListener?.onSkinWhiteChange(endProgress)
            }
        })
        binding.sbSkinGrind.setOnSeekBarChangeListener(object : OnSeekBarChangeListenerImpl() {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                binding.tvSkinGrind.text = "$progress"
            }

            override fun onSeekValueChanged(endProgress: Int) {
                super.onSeekValueChanged(endProgress)
                mOnBeautyChangeListener?.onSkinGrindChange(endProgress)
            }
        })
        binding.ivOk.setOnClickListener { dismissAllowingStateLoss() }
    }

    /**
     * While this is null, dragging still updates the labels but no change is reported.
     */
    var mOnBeautyChangeListener: OnBeautyChangeListener? = null

    fun setOnBeautyChangeListener(listener: OnBeautyChangeListener) {
        mOnBeautyChangeListener = listener
    }

    interface OnBeautyChangeListener {
        fun onSkinWhiteChange(progress: Int)
        fun onSkinGrindChange(progress: Int)
    }

    fun show(act: FragmentActivity) {
        // The fixed tag is the name under which the fragment manager can find this dialog.
        show((act).supportFragmentManager, "BeautySettingFragment")
    }

}

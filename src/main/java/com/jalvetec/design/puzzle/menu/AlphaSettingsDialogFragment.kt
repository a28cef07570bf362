/*
 * Dialog for adjusting opacity with a seekbar that shows transparency as a percentage. The
 * constructor's alpha (0–255) is converted once into the starting progress. Every later progress
 * change updates the label and reports an alpha back through the listener, so the value is
 * delivered while dragging and the OK button only dismisses.
 */
package com.jalvetec.design.puzzle.menu

import android.view.LayoutInflater
import android.widget.SeekBar
import androidx.fragment.app.FragmentActivity
import com.jalvetec.design.puzzle.databinding.DDialogFragmentAlphaSettingsBinding
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment
import kotlin.math.roundToInt

class AlphaSettingsDialogFragment(alpha: Int = 255) :
    BaseTranslucentDialogFragment<DDialogFragmentAlphaSettingsBinding>() {

    /**
     * Receives the alpha derived from the seekbar. It is set directly or through
     * setOnProgressChangeListener.
     */
    var mOnProgressChangeListener: ((Int) -> Unit)? = null
    // The seekbar shows transparency, so a fully opaque alpha (255) maps to 0%
    private val initProgress = (100f - (alpha.toFloat() / 255f) * 100f).roundToInt()

    override fun getViewBinding(inflater: LayoutInflater): DDialogFragmentAlphaSettingsBinding {
        return DDialogFragmentAlphaSettingsBinding.inflate(layoutInflater)
    }

    /**
     * Runs before setOnClick attaches the seekbar listener, so the starting position is not
     * reported. For example, alpha 128 gives 100 − 50.2 = 49.8, which rounds to 50%.
     */
    private fun initData() {
        binding.seekbar.progress = initProgress
        binding.tvAlpha.text = "${binding.seekbar.progress}%"
    }

    override fun initView() {
        initData()
        setOnClick()
    }

    override fun isPassEvent(): Boolean {
        return false
    }

    private fun setOnClick() {
        binding.ivOk.setOnClickListener {
            dismiss()
        }
        binding.seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.tvAlpha.text = "$progress%"
                // Converts transparency back to alpha by truncation: progress 100 yields 0, and
                // progress 50 yields about 127.
                mOnProgressChangeListener?.invoke(((100 - progress) * 2.55).toInt())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })
    }

    fun setOnProgressChangeListener(listener: (Int) -> Unit){
        mOnProgressChangeListener = listener
    }

    fun show(act: FragmentActivity) {
        show(act.supportFragmentManager, "AlphaSettingsDialogFragment")
    }

}

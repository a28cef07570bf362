/*
 * Shows a dialog that edits two optional chart animation values in steps of STEP_VALUE. A row is
 * wired up only when its starting value is non-null. The row's minus and plus buttons change the
 * stored value, redraw the labels through updateView, then notify the listener. Decrements stop at
 * zero and increments have no upper limit. The finish button only dismisses.
 */
package com.jalvetec.design.editor.ui.dialog

import android.view.LayoutInflater
import android.view.View
import com.jalvetec.design.editor.databinding.DDialogFragmentChartAnimationSettingBinding
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment
import kotlin.math.roundToInt

/**
 * @description 图表动画设置弹窗
 */
class ChartAnimationSettingDialogFragment(
        intervalTime: Float?,
        toggleTime: Float?
) : BaseTranslucentDialogFragment<DDialogFragmentChartAnimationSettingBinding>() {

    /**
     * Called after every press with the new value, already clamped at zero for decrements.
     */
    interface OnChartAnimationSettingListener {
        fun onAnimationIntervalValueChanged(value: Float)
        fun onAnimationToggleValueChanged(value: Float)
    }

    /**
     * Null until setOnChartAnimationSettingListener runs; presses before that update the labels
     * but notify no one.
     */
    private var mOnChartAnimationSettingListener: OnChartAnimationSettingListener? = null

    fun setOnChartAnimationSettingListener(listener: OnChartAnimationSettingListener) {
        mOnChartAnimationSettingListener = listener
    }

    /**
     * Copied from the constructor in init. A null value leaves that row's views at their layout
     * visibility and its buttons without listeners.
     */
    private var intervalTime: Float? = null
    private var toggleTime: Float? = null

    init {
        this.intervalTime = intervalTime
        this.toggleTime = toggleTime
    }

    companion object {
        /**
         * 0.25 is exact as a float, so stepping from a whole number stays exact, for example 1 to
         * 0.75 and back to 1.0.
         */
        const val STEP_VALUE: Float = 0.25f
    }

    override fun initView() {
        intervalTime?.let {
            binding.tvIntervalValue.visibility = View.VISIBLE
            binding.tvIntervalName.visibility = View.VISIBLE
            binding.tvIntervalSec.visibility = View.VISIBLE
            binding.ivIntervalMinus.visibility = View.VISIBLE
            binding.ivIntervalPlus.visibility = View.VISIBLE
            binding.ivIntervalMinus.setOnClickListener {
                // The !! holds because this listener is only set when intervalTime was non-null,
                // and nothing sets it back to null.
                intervalTime = intervalTime!!.minus(STEP_VALUE)
                // Subtract first, then clamp: from 0.1 a press gives -0.15, which becomes 0.
                intervalTime = if (intervalTime!! <= 0) {
                    0f
                } else {
                    intervalTime
                }
                updateView()
                mOnChartAnimationSettingListener?.onAnimationIntervalValueChanged(intervalTime!!)
            }
            binding.ivIntervalPlus.setOnClickListener {
                // No upper bound: each press adds 0.25 however large the value already is.
                intervalTime = intervalTime!!.plus(STEP_VALUE)
                updateView()
                mOnChartAnimationSettingListener?.onAnimationIntervalValueChanged(intervalTime!!)
            }
        }
        toggleTime?.let {
            binding.tvToggleValue.visibility = View.VISIBLE
            binding.tvToggleName.visibility = View.VISIBLE
            binding.tvToggleSec.visibility = View.VISIBLE
            binding.ivToggleMinus.visibility = View.VISIBLE
            binding.ivTogglePlus.visibility = View.VISIBLE
            binding.ivToggleMinus.setOnClickListener {
                toggleTime = toggleTime!!.minus(STEP_VALUE)
                // Same clamp as the interval row, so toggleTime never drops below zero.
                toggleTime = if (toggleTime!! <= 0) {
                    0f
                } else {
                    toggleTime
                }
                updateView()
                mOnChartAnimationSettingListener?.onAnimationToggleValueChanged(toggleTime!!)
            }
            binding.ivTogglePlus.setOnClickListener {
                toggleTime = toggleTime!!.plus(STEP_VALUE)
                updateView()
                mOnChartAnimationSettingListener?.onAnimationToggleValueChanged(toggleTime!!)
            }
        }

        binding.ivFinish.setOnClickListener {
            this.dismiss()
        }

        // Fills the labels with the starting values before any press.
        updateView()
    }

    /**
     * Writes each non-null value into its label, dropping the decimal part when the value is
     * whole.
     */
    private fun updateView() {
        intervalTime?.let {
            // 将float四舍五入为int后判断是否相等
            // 相等使用int类型，不相等使用原始float
            val tempVal = it.toFloat()
            val intVal = tempVal.roundToInt()
            // Example: 2.0 rounds to 2 and compares equal, so the label shows 2; 1.25 rounds to 1,
            // differs, so the label shows 1.25.
            if (tempVal == intVal.toFloat()) {
                binding.tvIntervalValue.text = intVal.toString()
            } else {
                binding.tvIntervalValue.text = tempVal.toString()
            }
        }
        toggleTime?.let {
            val tempVal = it.toFloat()
            val intVal = tempVal.roundToInt()
            if (tempVal == intVal.toFloat()) {
                binding.tvToggleValue.text = intVal.toString()
            } else {
                binding.tvToggleValue.text = tempVal.toString()
            }
        }
    }

    /**
     * Inflates the layout whose views initView and updateView reach through binding.
     */
    override fun getViewBinding(inflater: LayoutInflater): DDialogFragmentChartAnimationSettingBinding {
        return DDialogFragmentChartAnimationSettingBinding.inflate(inflater)
    }
}

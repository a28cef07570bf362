/*
 * A dialog for entering a custom photo size in pixels or millimetres. The unit spinner converts
 * both text fields between units and records the active unit in mCurrUnit, which the confirm check
 * also reads. On confirm, both values are checked against that unit's limits. The result goes to
 * the size listener as an IdPhotoSizeInfo holding a millimetre label and pixel dimensions. The
 * listener must be set with setOnSelectSizeListener before show, or initView closes the dialog
 * straight away.
 */
package com.jalvetec.design.matting.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.fragment.app.FragmentActivity
import com.jalvetec.design.matting.bean.IdPhotoSizeInfo
import com.jalvetec.design.matting.databinding.DDialogFragmentCustomSizeIdPhotoBinding
import com.jalvetec.framework.utils.toastS
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.ext.setEditText
import android.widget.EditText

/**
 * The width and height are initial field values, expressed in sizeUnit.
 */
class CustomSizeFragment(var width: Int = 0, var height: Int = 0, val sizeUnit: SizeUnit = SizeUnit.PX) : BaseTranslucentDialogFragment<DDialogFragmentCustomSizeIdPhotoBinding>() {

    companion object {
        /**
         * Each unit's limits are inclusive, and confirmSizeChange checks only the pair for
         * mCurrUnit.
         */
        private const val MIN_SIZE_PX = 40
        private const val MAX_SIZE_PX = 1000

        private const val MIN_SIZE_MM = 3
        private const val MAX_SIZE_MM = 85

        // Conversions assume 300 dpi
        fun px2mm(px: Int) = Math.rint((px * 25.4f / 300).toDouble()).toFloat().toInt()
        /**
         * Both conversions round with Math.rint, which rounds halves to even: mm2px(3) is 3 × 300
         * / 25.4 = 35.43, giving 35, and px2mm(40) is 3.39, giving 3.
         */
        fun mm2px(mm: Int) = Math.rint((mm * 300f / 25.4f).toDouble()).toFloat().toInt()
    }

    /**
     * The declaration order matches the spinner positions, with position 0 as PX and any other
     * position as MM.
     */
    enum class SizeUnit {
        PX,
        MM
    }

    /**
     * This receives the confirmed size just before the dialog dismisses itself.
     */
    var mOnSelectSizeListener: ((IdPhotoSizeInfo) -> Unit)? = null
    /**
     * Holds the unit the field text is currently written in, so setSizeUnitViews can tell whether
     * a conversion is needed.
     */
    private var mCurrUnit = SizeUnit.PX

    override fun getViewBinding(inflater: LayoutInflater): DDialogFragmentCustomSizeIdPhotoBinding = DDialogFragmentCustomSizeIdPhotoBinding.inflate(layoutInflater)

    override fun initView() {
        // A dialog recreated from saved state has no size listener (the screen that showed it set
        // one), so it closes instead of taking a size that nothing receives.
        if (mOnSelectSizeListener == null) {
            dismissAllowingStateLoss()
            return
        }
        initSpinner()
        initListener()
        // The spinner selection fires onItemSelected later, after the fields are filled by the
        // setEditText calls below. mCurrUnit is set to the given unit first, so that callback
        // leaves the given values unconverted.
        mCurrUnit = sizeUnit
        if (sizeUnit == SizeUnit.PX) {
            // This position mapping must agree with the position test in onItemSelected.
            binding.spUnit.setSelection(0)
        } else {
            binding.spUnit.setSelection(1)
        }
        binding.etWidth.setEditText(width.toString())
        binding.etHeight.setEditText(height.toString())
    }

    /**
     * Rewrites both fields only when the new unit differs from mCurrUnit. Round trips lose
     * precision: 100 px becomes px2mm(100) = 8.47, giving 8 mm, and switching back gives mm2px(8)
     * = 94.49, giving 94 px.
     */
    private fun setSizeUnitViews(sizeUnit: SizeUnit) {
        if (sizeUnit == SizeUnit.PX) {
            if (mCurrUnit == SizeUnit.MM) {
                val w = mm2px(getEditTextNum(binding.etWidth))
                val h = mm2px(getEditTextNum(binding.etHeight))
                binding.etWidth.setEditText(w.toString())
                binding.etHeight.setEditText(h.toString())
            }
        } else if (sizeUnit == SizeUnit.MM) {
            if (mCurrUnit == SizeUnit.PX) {
                val w = px2mm(getEditTextNum(binding.etWidth))
                val h = px2mm(getEditTextNum(binding.etHeight))
                binding.etWidth.setEditText(w.toString())
                binding.etHeight.setEditText(h.toString())
            }
        }
        // Updating this after the conversion keeps the next switch and the confirm check reading
        // the correct unit.
        mCurrUnit = sizeUnit
    }

    private fun initListener() {
        binding.ivCloseCustom.setOnClickListener { dismiss() }
        binding.ivConfirm.setOnClickListener { confirmSizeChange() }
        binding.spUnit.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val sizeUnit = if (position == 0) {
                    SizeUnit.PX
                } else {
                    SizeUnit.MM
                }
                setSizeUnitViews(sizeUnit)
            }
        }
    }

    private fun initSpinner() {
        // With no context, the spinner is left without an adapter.
        context?.let {
            val adapter = ArrayAdapter.createFromResource(it, R.array.size_unit_type, com.jalvetec.design.matting.R.layout.d_item_spinner_unit)
            adapter.setDropDownViewResource(com.jalvetec.design.matting.R.layout.d_item_spinner_dropdown)
            binding.spUnit.adapter = adapter
        }
    }

    /**
     * Blank or whitespace-only text counts as 0.
     */
    private fun getEditTextNum(editText: EditText): Int {
        val value = editText.text.toString().trim()
        return if (value.isNullOrEmpty()) {
            0
        } else {
            value.toInt()
        }
    }

    private fun confirmSizeChange() {

        // Empty fields are caught before parsing and get the minimum-size message.
        if (binding.etWidth.text.toString().isNullOrEmpty() || binding.etHeight.text.toString().isNullOrEmpty()) {
            toastMin()
            return
        }

        val width = binding.etWidth.text.toString().toInt()
        val height = binding.etHeight.text.toString().toInt()

        if (width <= 0 || height <= 0) {
            toastMin()
            return
        }

        // The maximum is checked before the minimum, so a value outside both bounds in one field
        // and the other shows the maximum message.
        if (mCurrUnit == SizeUnit.MM) {
            if (width > MAX_SIZE_MM || height > MAX_SIZE_MM) {
                toastS("最大宽度为85 mm,最大高度为85 mm")
                return
            }
            if (width < MIN_SIZE_MM || height < MIN_SIZE_MM) {
                toastMin()
                return
            }

        } else if (mCurrUnit == SizeUnit.PX) {
            if (width > MAX_SIZE_PX || height > MAX_SIZE_PX) {
                toastS("最大宽度为1000 px,最大高度为1000 px")
                return
            }
            if (width < MIN_SIZE_PX || height < MIN_SIZE_PX) {
                toastMin()
                return
            }
        }

        // The pixel values are always the last two arguments, and the label is always in
        // millimetres. For example, 413 × 531 px gives the label "35 x45 mm", and 25 × 35 mm gives
        // 295 × 413 px.
        val size = when (mCurrUnit) {
            SizeUnit.PX -> {
                val size = "${px2mm(width)} x${px2mm(height)} mm"
                IdPhotoSizeInfo("自定义尺寸", size, width, height)
            }
            SizeUnit.MM -> {
                val size = "$width x$height mm"
                IdPhotoSizeInfo("自定义尺寸", size, mm2px(width), mm2px(height))
            }
        }

        mOnSelectSizeListener?.invoke(size)
        dismiss()
    }

    /**
     * The message follows mCurrUnit, so it names that unit's limits.
     */
    private fun toastMin() {
        if (mCurrUnit == SizeUnit.MM) {
            toastS("最小宽度为3 mm,最小高度为3 mm")
        } else {
            toastS("最小宽度为40 px,最小高度为40 px")
        }
    }

    /**
     * Returns this so the call can be chained with show.
     */
    fun setOnSelectSizeListener(listener: (IdPhotoSizeInfo) -> Unit): CustomSizeFragment {
        this.mOnSelectSizeListener = listener
        return this
    }

    fun show(act: FragmentActivity) {
        show(act.supportFragmentManager, "CustomSizeFragment")
    }
}

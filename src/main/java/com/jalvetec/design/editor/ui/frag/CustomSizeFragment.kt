/*
 * Shows a dialog where the user types a custom ID-photo width and height in pixels or millimetres,
 * and passes the result to a listener as an IdPhotoSizeInfo. initView fills the fields and picks
 * the unit in the spinner. Changing the spinner converts the typed numbers through mm2px and
 * px2mm. mCurrUnit records which unit the fields currently hold; conversion, validation and the
 * error toasts all read it. On confirm, the values are range-checked for that unit and turned into
 * a millimetre label plus pixel dimensions, and then the dialog closes.
 */
package com.jalvetec.design.editor.ui.frag

import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.jalvetec.design.editor.databinding.DDialogFragmentCustomSizeIdPhotoBinding
import com.jalvetec.design.matting.bean.IdPhotoSizeInfo
import com.jalvetec.framework.utils.toastS
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.ext.setEditText

/**
 * width and height are in sizeUnit and only seed the fields; confirmation reads the fields, not
 * these properties.
 */
class CustomSizeFragment(var width: Int = 0, var height: Int = 0, val sizeUnit: SizeUnit = SizeUnit.PX) :
    BaseTranslucentDialogFragment<DDialogFragmentCustomSizeIdPhotoBinding>() {

    enum class SizeUnit { PX, MM }

    /**
     * Invoked once per successful confirm; initView closes the dialog while this is null.
     */
    var mOnSelectSizeListener: ((IdPhotoSizeInfo) -> Unit)? = null
    /**
     * The unit the numbers currently in the fields are expressed in, kept apart from sizeUnit,
     * which is only the starting unit.
     */
    private var mCurrUnit = SizeUnit.PX

    override fun initView() {
        // A dialog recreated from saved state has no size listener (the screen that showed it set
        // one), so it closes instead of taking a size that nothing receives.
        if (mOnSelectSizeListener == null) {
            dismissAllowingStateLoss()
            return
        }
        initSpinner()
        initListener()
        // Selecting the spinner item fires the listener later, after the fields are filled below.
        // mCurrUnit is set to the given unit first, so that callback leaves the given values
        // unconverted.
        mCurrUnit = sizeUnit
        if (sizeUnit == SizeUnit.PX) {
            binding.spUnit.setSelection(0)
        } else {
            binding.spUnit.setSelection(1)
        }
        binding.etWidth.setEditText(width.toString())
        binding.etHeight.setEditText(height.toString())
    }

    /**
     * Converts the field contents only when the unit actually changes; choosing the current unit
     * again just records it. Round trips can drift, for example 300 px gives 25 mm and then 295
     * px.
     */
    private fun setSizeUnitViews(sizeUnit: SizeUnit) {
        if (sizeUnit === SizeUnit.PX) {
            if (mCurrUnit === SizeUnit.MM) {
                // An empty field counts as 0 through getEditTextNum, so it converts to 0.
                val width = mm2px(getEditTextNum(binding.etWidth))
                val height = mm2px(getEditTextNum(binding.etHeight))
                binding.etWidth.setEditText(width.toString())
                binding.etHeight.setEditText(height.toString())
            }
        } else if (sizeUnit === SizeUnit.MM) {
            if (mCurrUnit === SizeUnit.PX) {
                val width = px2mm(getEditTextNum(binding.etWidth))
                val height = px2mm(getEditTextNum(binding.etHeight))
                binding.etWidth.setEditText(width.toString())
                binding.etHeight.setEditText(height.toString())
            }
        }
        // Must run after the conversion, because the branches above compare against the old unit.
        mCurrUnit = sizeUnit
    }

    private fun initListener() {
        binding.ivCloseCustom.setOnClickListener { dismiss() }
        binding.ivConfirm.setOnClickListener { confirmSizeChange() }
        binding.spUnit.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Spinner position 0 is treated as pixels and any other position as millimetres,
                // which matches the selection order used in initView.
                val unit = if (position == 0) SizeUnit.PX else SizeUnit.MM
                setSizeUnitViews(unit)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
    }

    private fun initSpinner() {
        // Without a context no adapter is set, so the spinner stays empty and the unit stays as
        // initView set it.
        context?.let {
            val adapter = ArrayAdapter.createFromResource(
                it,
                R.array.size_unit_type,
                com.jalvetec.design.editor.R.layout.d_item_spinner_unit
            )
            adapter.setDropDownViewResource(com.jalvetec.design.editor.R.layout.d_item_spinner_dropdown)
            binding.spUnit.adapter = adapter
        }
    }

    private fun getEditTextNum(editText: EditText): Int {
        val content = editText.text.toString().trim()
        // Empty or blank text gives 0 instead of parsing.
        return if (content.isNotEmpty()) Integer.valueOf(content) else 0
    }

    private fun confirmSizeChange() {
        // Empty fields are rejected with the same message as a value that is too small.
        if (binding.etWidth.text.toString().isEmpty() || binding.etHeight.text.toString().isEmpty()) {
            toastMin()
            return
        }

        val width: Int = Integer.valueOf(binding.etWidth.text.toString())
        val height: Int = Integer.valueOf(binding.etHeight.text.toString())

        if (width <= 0 || height <= 0) {
            toastMin()
            return
        }
        // Limits depend on the unit: 3 to 85 for millimetres and 40 to 1000 for pixels; a
        // too-large value gets its own message.
        if (mCurrUnit === SizeUnit.MM) {
            if (width > MAX_SIZE_MM || height > MAX_SIZE_MM) {
                toastS("最大宽度为${MAX_SIZE_MM} mm,最大高度为${MAX_SIZE_MM} mm")
                return
            } else if (width < MIN_SIZE_MM || height < MIN_SIZE_MM) {
                toastMin()
                return
            }
        } else if (mCurrUnit === SizeUnit.PX) {
            if (width > MAX_SIZE_PX || height > MAX_SIZE_PX) {
                toastS("最大宽度为${MAX_SIZE_PX} px,最大高度为${MAX_SIZE_PX} px")
                return
            } else if (width < MIN_SIZE_PX || height < MIN_SIZE_PX) {
                toastMin()
                return
            }
        }
        // In both branches the third and fourth arguments are pixels. For example, 600 x 800 px
        // gives the label "51 x68 mm", since 600 × 25.4 / 300 = 50.8 rounds to 51.
        val sizeInfo = when(mCurrUnit) {
            SizeUnit.PX -> IdPhotoSizeInfo("自定义尺寸", "${px2mm(width)} x${px2mm(height)} mm", width, height)
            SizeUnit.MM -> IdPhotoSizeInfo("自定义尺寸", "$width x${height} mm", mm2px(width), mm2px(height))
        }
        mOnSelectSizeListener?.invoke(sizeInfo)
        dismiss()
    }

    /**
     * Reports the minimum for the unit the fields are currently in.
     */
    private fun toastMin() {
        if (mCurrUnit === SizeUnit.MM) {
            toastS("最小宽度为${MIN_SIZE_MM} mm,最小高度为${MIN_SIZE_MM} mm")
        } else {
            toastS("最小宽度为${MIN_SIZE_PX} px,最小高度为${MIN_SIZE_PX} px")
        }
    }

    /**
     * Returns this so the call can be chained with show.
     */
    fun setOnSelectSizeListener(listener: (IdPhotoSizeInfo) -> Unit): CustomSizeFragment {
        mOnSelectSizeListener = listener
        return this
    }

    fun show(act: FragmentActivity) {
        show(act.supportFragmentManager, "CustomSizeFragment")
    }

    companion object {
        //3mm ~ 85mm
        private const val MIN_SIZE_MM = 3
        private const val MAX_SIZE_MM = 85
        private const val MIN_SIZE_PX = 40
        private const val MAX_SIZE_PX = 1000

        /**
         * Assumes 300 pixels per 25.4 mm inch and rounds to the nearest whole unit, for example 40
         * px gives 3 mm.
         */
        fun px2mm(px: Int) = kotlin.math.round(px * 25.4f / 300).toInt()

        /**
         * The inverse at the same density, for example 3 mm gives round(35.43) = 35 px.
         */
        fun mm2px(mm: Int) = kotlin.math.round(mm * 300f / 25.4f).toInt()
    }

    override fun getViewBinding(inflater: LayoutInflater): DDialogFragmentCustomSizeIdPhotoBinding {
        return DDialogFragmentCustomSizeIdPhotoBinding.inflate(layoutInflater)
    }
}

/*
 * Builds a panel of eight image-adjustment sliders, seeds each from the matching field of an
 * optional ImageFilterData (or 0), and sends a freshly collected ImageFilterData to a registered
 * callback whenever the user drags any slider. initView runs initFilters, which calls initFilter
 * once per slider. Each slider's listener keeps its value label current, and on user-driven
 * changes it calls collectFilterData, which reads all eight sliders at once. The callback comes
 * from setOnFilterChanged; while it is null, drags only update labels. Confirm and collapse both
 * just dismiss, and closing returns nothing to the caller.
 */
package com.jalvetec.design.editor.ui.dialog

import android.view.LayoutInflater
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.jalvetec.design.editor.databinding.DDialogFragmentAdjustParameterBinding
import com.jalvetec.design.lib.imagefilter.bean.ImageFilterData
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.view.DragProgressBar

open class AdjustParameterDialogFragment(private val initFilterData: ImageFilterData?): BaseTranslucentDialogFragment<DDialogFragmentAdjustParameterBinding>() {

    /**
     * Receives the complete slider state after each user drag; null means nothing is notified.
     */
    private var onFilterChanged: ((ImageFilterData) -> Unit)? = null

    override fun initView() {
        initFilters()
        binding.ivConfirm.setOnClickListener { dismiss() }
        binding.tvCollapse.setOnClickListener { dismiss() }
    }

    /**
     * Ranges are 0..100 for fuzzy, gray, invert and sepia, -100..100 for brightness, contrast and
     * saturation, and 0..360 for hue. Only the signed sliders keep the default showPgAnchor of
     * true. Only hue ("°") and sepia ("%") get a unit suffix.
     */
    private fun initFilters() {
        initFilter(
            binding.seekbarFuzzy.tvFilterName,
            binding.seekbarFuzzy.tvFilterValue,
            binding.seekbarFuzzy.sbFilter,
            getString(R.string.adjust_fuzzy),
            0,
            100,
            initFilterData?.fuzzy,
            showPgAnchor = false
        )
        initFilter(
            binding.seekbarBrightness.tvFilterName,
            binding.seekbarBrightness.tvFilterValue,
            binding.seekbarBrightness.sbFilter,
            getString(R.string.adjust_brightness),
            -100,
            100,
            initFilterData?.brightness
        )
        initFilter(
            binding.seekbarContrast.tvFilterName,
            binding.seekbarContrast.tvFilterValue,
            binding.seekbarContrast.sbFilter,
            getString(R.string.adjust_contrast),
            -100,
            100,
            initFilterData?.contrast
        )
        initFilter(
            binding.seekbarSaturation.tvFilterName,
            binding.seekbarSaturation.tvFilterValue,
            binding.seekbarSaturation.sbFilter,
            getString(R.string.adjust_saturation),
            -100,
            100,
            initFilterData?.saturation
        )
        initFilter(
            binding.seekbarGray.tvFilterName,
            binding.seekbarGray.tvFilterValue,
            binding.seekbarGray.sbFilter,
            getString(R.string.adjust_grayscale),
            0,
            100,
            initFilterData?.gray,
            showPgAnchor = false
        )
        initFilter(
            binding.seekbarHue.tvFilterName,
            binding.seekbarHue.tvFilterValue,
            binding.seekbarHue.sbFilter,
            getString(R.string.adjust_hue),
            0,
            360,
            initFilterData?.hue,
            showPgAnchor = false,
            "°"
        )
        initFilter(
            binding.seekbarInvertColor.tvFilterName,
            binding.seekbarInvertColor.tvFilterValue,
            binding.seekbarInvertColor.sbFilter,
            getString(R.string.adjust_invert_color),
            0,
            100,
            initFilterData?.invert,
            showPgAnchor = false
        )
        initFilter(
            binding.seekbarSepia.tvFilterName,
            binding.seekbarSepia.tvFilterValue,
            binding.seekbarSepia.sbFilter,
            getString(R.string.adjust_sepia),
            0,
            100,
            initFilterData?.sepia,
            showPgAnchor = false,
            "%"
        )
    }

    /**
     * Reads every slider, not just the one that moved, so the listener always gets a full set of
     * values; the result then passes through checkValue.
     */
    private fun collectFilterData(): ImageFilterData {
        return ImageFilterData(
            fuzzy = binding.seekbarFuzzy.sbFilter.currentProgressInt,
            brightness =  binding.seekbarBrightness.sbFilter.currentProgressInt,
            saturation =  binding.seekbarSaturation.sbFilter.currentProgressInt,
            contrast =  binding.seekbarContrast.sbFilter.currentProgressInt,
            hue = binding.seekbarHue.sbFilter.currentProgressInt,
            gray = binding.seekbarGray.sbFilter.currentProgressInt,
            invert = binding.seekbarInvertColor.sbFilter.currentProgressInt,
            sepia = binding.seekbarSepia.sbFilter.currentProgressInt
        ).checkValue()
    }

    /**
     * A null defaultValue becomes 0 for both the label and the slider's start position, so a null
     * hue shows "0°". showPgAnchor is passed as both flags of setMaxAndMin.
     */
    private fun initFilter(
        tvFilterName: TextView,
        tvFilterValue: TextView,
        sbFilter: DragProgressBar,
        filterName: String,
        min: Int,
        max: Int,
        defaultValue: Int?,
        showPgAnchor: Boolean = true,
        unit: String? = null,
    ) {
        val value = defaultValue ?: 0
        tvFilterName.text = filterName
        tvFilterValue.text = if (unit != null) "$value$unit" else "$value"
        sbFilter.setMaxAndMin(min, max, defaultValue ?: 0, showPgAnchor, showPgAnchor)
        sbFilter.setOnDragShowNumBarChangeListener(object : DragProgressBar.OnDragShowNumBarChangeListener{
            override fun onProgressChanged(progress: Float, isFromUser: Boolean) {
                // toInt truncates toward zero, so 45.7 shows as "45" and -3.9 as "-3".
                val current = progress.toInt().toString()
                tvFilterValue.text = if (unit != null) "$current$unit" else current
                // Only user drags reach the callback, while the label is refreshed for every
                // progress change.
                if (isFromUser) {
                    onFilterChanged?.invoke(collectFilterData())
                }
            }

            // Thumb position updates are ignored; onProgressChanged alone drives the label and
            // callback.
            override fun onProgressThumbPositionChange(progress: Float, mThumbTextDrawCenterX: Float) {

            }
        })
    }

    /**
     * Inflates with the fragment's own layoutInflater rather than the inflater argument.
     */
    override fun getViewBinding(inflater: LayoutInflater): DDialogFragmentAdjustParameterBinding {
        return DDialogFragmentAdjustParameterBinding.inflate(layoutInflater)
    }

    /**
     * Uses a fixed tag in the activity's supportFragmentManager.
     */
    fun show(act: FragmentActivity) {
        show(act.supportFragmentManager, "AdjustParameterDialogFragment")
    }

    fun setOnFilterChanged(filter: ((ImageFilterData) -> Unit)?) {
        onFilterChanged = filter
    }
}

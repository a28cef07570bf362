/*
 * A dialog of eight labeled sliders (fuzzy, brightness, contrast, saturation, grayscale, hue,
 * invert, sepia) that edits image filter values, starting from an optional ImageFilterData.
 * initView sets up each slider through initFilter. Each user drag rebuilds a full ImageFilterData
 * from all eight current slider positions and passes it to the callback registered with
 * setOnFilterChanged. If no callback is set, drags only update the value labels. The confirm and
 * collapse controls both just dismiss the dialog.
 */
package com.jalvetec.design.matting.ui.fragment

import android.view.LayoutInflater
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.jalvetec.design.lib.imagefilter.bean.ImageFilterData
import com.jalvetec.design.matting.databinding.DDialogFragmentAdjustParameterBinding
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.view.DragProgressBar

open class AdjustParameterDialogFragment(private val initFilterData: ImageFilterData?)
    : BaseTranslucentDialogFragment<DDialogFragmentAdjustParameterBinding>() {

    /**
     * Holds a single listener; while it is null, user changes are not reported anywhere.
     */
    private var onFilterChanged: ((data: ImageFilterData) -> Unit)? = null

    fun show(act: FragmentActivity) {
        show(act.supportFragmentManager, "AdjustParameterDialogFragment")
    }

    override fun initView() {
        initFilters()
        binding.ivConfirm.setOnClickListener {
            dismiss()
        }
        binding.tvCollapse.setOnClickListener {
            dismiss()
        }
    }

    private fun initFilters() {
        // Fuzzy, grayscale, hue, invert and sepia pass false for both anchor flags. Brightness,
        // contrast and saturation keep the default true and use a -100..100 range.
        binding.seekbarFuzzy.apply {
            initFilter(tvFilterName, tvFilterValue, sbFilter, getString(R.string.adjust_fuzzy), 0, 100, initFilterData?.fuzzy, false)
        }

        binding.seekbarBrightness.apply {
            initFilter(tvFilterName, tvFilterValue, sbFilter, getString(R.string.adjust_brightness), -100, 100, initFilterData?.brightness)
        }

        binding.seekbarContrast.apply {
            initFilter(tvFilterName, tvFilterValue, sbFilter, getString(R.string.adjust_contrast), -100, 100, initFilterData?.contrast)
        }

        binding.seekbarSaturation.apply {
            initFilter(tvFilterName, tvFilterValue, sbFilter, getString(R.string.adjust_saturation), -100, 100, initFilterData?.saturation)
        }

        binding.seekbarGray.apply {
            initFilter(tvFilterName, tvFilterValue, sbFilter, getString(R.string.adjust_grayscale), 0, 100, initFilterData?.gray, false)
        }

        binding.seekbarHue.apply {
            // Hue alone spans 0..360 and shows a degree suffix, so 90 displays as "90°".
            initFilter(tvFilterName, tvFilterValue, sbFilter, getString(R.string.adjust_hue), 0, 360, initFilterData?.hue, false,"°")
        }

        binding.seekbarInvertColor.apply {
            initFilter(tvFilterName, tvFilterValue, sbFilter, getString(R.string.adjust_invert_color), 0, 100, initFilterData?.invert, false)
        }

        binding.seekbarSepia.apply {
            initFilter(tvFilterName, tvFilterValue, sbFilter, getString(R.string.adjust_sepia), 0, 100, initFilterData?.sepia, false,"%")
        }
    }

    /**
     * The arguments are positional and must follow the ImageFilterData constructor order:
     * saturation comes before contrast here, unlike the order in the layout. The result of
     * checkValue is what gets returned.
     */
    private fun collectFilterData(): ImageFilterData {
        return ImageFilterData(
                binding.seekbarFuzzy.sbFilter.currentProgressInt,
                binding.seekbarBrightness.sbFilter.currentProgressInt,
                binding.seekbarSaturation.sbFilter.currentProgressInt,
                binding.seekbarContrast.sbFilter.currentProgressInt,
                binding.seekbarHue.sbFilter.currentProgressInt,
                binding.seekbarGray.sbFilter.currentProgressInt,
                binding.seekbarInvertColor.sbFilter.currentProgressInt,
                binding.seekbarSepia.sbFilter.currentProgressInt
        ).checkValue()
    }

    private fun initFilter(tvFilterName: TextView, tvFilterValue: TextView, sbFilter: DragProgressBar, filterName: String, min: Int, max: Int, default: Int?, showPgAnchor: Boolean = true, unit: String? = null) {
        // A missing initial value becomes 0 for both the label and the slider start.
        val d = default ?: 0
        tvFilterName.text = filterName
        // With a unit, sepia 40 reads "40%"; without one, the label is just "40".
        tvFilterValue.text = unit?.let { "${d}${unit}" } ?: "$d"
        sbFilter.setMaxAndMin(min, max, default ?: 0, showPgAnchor, showPgAnchor)

        sbFilter.setOnDragShowNumBarChangeListener(object : DragProgressBar.OnDragShowNumBarChangeListener {
            override fun onProgressThumbPositionChange(y: Float, rawY: Float) {
            }
            override fun onProgressChanged(progress: Float, fromUser: Boolean) {
                // Progress is truncated by toInt, so 12.7 displays as "12".
                tvFilterValue.text = unit?.let { "${progress.toInt()}${unit}" } ?: "${progress.toInt()}"
                // Changes that are not from the user only refresh the label and never reach the
                // callback.
                if (fromUser)
                    onFilterChanged?.invoke(collectFilterData())
            }
        })
    }

    override fun getViewBinding(inflater: LayoutInflater) = DDialogFragmentAdjustParameterBinding.inflate(layoutInflater)

    /**
     * Replaces any previously set listener.
     */
    fun setOnFilterChanged(filter: (ImageFilterData) -> Unit) {
        onFilterChanged = filter
    }
}

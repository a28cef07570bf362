/*
 * Loads a colour selector state from the arguments, builds the subclass's helper for it, and shows
 * the colour being edited as RGB text with a 0–100 opacity bar. Collapsing joins the typed RGB
 * with the bar's opacity, stores the result as the state's recent colour, passes it to the helper
 * and closes the dialog. Both lateinit fields are set only in initView's argument callback, so
 * every later use of them depends on that callback having run.
 */
package com.jalvetec.design.matting.ui.fragment

import android.graphics.Color
import android.view.LayoutInflater
import android.widget.SeekBar
import com.jalvetec.design.matting.databinding.DDialogFragmentSelectColorBinding
import com.jalvetec.design.matting.listener.OnSeekBarChangeListenerImpl
import com.jalvetec.design.matting.bean.UiColor
import com.jalvetec.design.matting.helper.BundleUtil
import com.jalvetec.design.matting.helper.SelectColorHelper
import com.jalvetec.design.matting.helper.UiColorSelectorState
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment
import com.jalvetec.laihuapublic.utils.ColorAnalysisUtil
import kotlin.math.roundToInt

/**
 * Picks a colour by its value (#RRGGBB in the text field) and its opacity (the seek bar), starting
 * from the state's current colour. Collapsing the panel applies the colour through the
 * [SelectColorHelper] that the subclass makes; with a gradient stop selected, only that stop
 * changes.
 */
abstract class SelectColorDialogFragment : BaseTranslucentDialogFragment<DDialogFragmentSelectColorBinding>() {

    private lateinit var mSelectColorHelper: SelectColorHelper
    lateinit var mUiColorState: UiColorSelectorState
    /**
     * Opacity on a 0–255 scale, updated by the seek bar and merged into the colour on collapse.
     */
    private var mAlpha = 255

    abstract fun newSelectColorHelper(uiColorState: UiColorSelectorState): SelectColorHelper

    open fun onSelectColorIndicatorSavedEvent(indicator: Int) {
    }

    override fun isPassEvent(): Boolean = true

    override fun getViewBinding(inflater: LayoutInflater): DDialogFragmentSelectColorBinding {
        return DDialogFragmentSelectColorBinding.inflate(layoutInflater)
    }

    override fun initView() {
        BundleUtil.getColorSelectorStateFromArgument(arguments) { state ->
            mUiColorState = state
            mSelectColorHelper = newSelectColorHelper(state)
        }
        val current = currentColor()
        mAlpha = Color.alpha(current)
        binding.etSelectColorValue.setText(ColorAnalysisUtil.int2RgbString(current))
        // An alpha of 128 shows as 100*128/255 = 50.2, rounded to 50.
        binding.pbColorAlpha.progress = (100f * mAlpha / 255f).roundToInt()
        binding.pbColorAlpha.setOnSeekBarChangeListener(object : OnSeekBarChangeListenerImpl() {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Progress 50 maps back to 127.5, rounded to 128, so an untouched bar keeps the
                // starting alpha to within one step.
                mAlpha = (progress * 255 / 100f).roundToInt()
            }
        })
        binding.tvCollapse.setOnClickListener {
            onSelectColorIndicatorSavedEvent(mUiColorState.gradientIndicator)
            val rgb = try {
                // A missing # is added so that "FF0000" parses too. Text that fails to parse falls
                // back to the colour being edited, and any alpha typed in the text is dropped on
                // the next line.
                Color.parseColor(binding.etSelectColorValue.text.toString().trim().let { if (it.startsWith("#")) it else "#$it" })
            } catch (e: IllegalArgumentException) {
                currentColor()
            }
            // With rgb 0xFFFF0000 and mAlpha 128, 0x00FF0000 + 0x80000000 gives 0x80FF0000. The
            // two parts share no bits, so the sum acts as an OR.
            val uiColor = convertColor((rgb and 0x00FFFFFF) + ((mAlpha and 0xFF) shl 24))
            mUiColorState.recentColor = uiColor
            mSelectColorHelper.applyColor(uiColor)
            mSelectColorHelper.onColorChangeEvent(uiColor)
            dismiss()
        }
    }

    override fun onShowLastDialog() {
        mSelectColorHelper.showLastDialog(this, BundleUtil.buildColorSelectorState(mUiColorState))
    }

    /** The colour being edited: the selected gradient stop, else the pure colour, else white. */
    private fun currentColor(): Int {
        val color = mUiColorState.recentColor
        val gradient = color.gradientColor
        val index = mUiColorState.gradientIndicator
        return if (gradient != null && index in 0 until gradient.colorList.size) gradient.colorList[index]
        else color.pureColor ?: Color.WHITE
    }

    private fun convertColor(color: Int): UiColor {
        val gradientColor = mUiColorState.recentColor.gradientColor
        val index = mUiColorState.gradientIndicator
        // With gradient support and a valid stop index, the state's own gradient list is changed
        // in place and wrapped in a new UiColor. Otherwise the whole colour becomes a pure colour.
        return if (mUiColorState.supportGradientColor && gradientColor != null && index in 0 until gradientColor.colorList.size) {
            gradientColor.colorList[index] = color
            UiColor(gradientColor = gradientColor)
        } else {
            UiColor(color)
        }
    }
}

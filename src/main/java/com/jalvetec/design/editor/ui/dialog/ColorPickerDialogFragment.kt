/*
 * Lets the user pick a color with a magnifier view, set its opacity on a percent seek bar, and
 * apply the result through a subclass-supplied SelectColorHelper. initView reads the selector
 * state from the arguments first, because the collapse handler and the reopening of the previous
 * dialog both need the state and helper it produces. On collapse, the RGB from the magnifier and
 * the seek bar alpha are merged and written into the current gradient stop when gradients apply.
 * The result is then stored as the recent color and applied.
 */
package com.jalvetec.design.editor.ui.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.SeekBar
import androidx.fragment.app.FragmentActivity
import com.jalvetec.design.editor.databinding.DDialogFragmentColorPickerBinding
import com.jalvetec.design.editor.ui.listener.impl.OnSeekBarChangeListenerImpl
import com.jalvetec.design.editor.ui.uibean.UiColor
import com.jalvetec.design.editor.ui.utils.BundleUtil
import com.jalvetec.design.editor.ui.utils.SelectColorHelper
import com.jalvetec.design.editor.ui.utils.UiColorSelectorState
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment
import com.jalvetec.laihuapublic.utils.ColorAnalysisUtil
import com.jalvetec.laihuapublic.view.ColorChangeListener
import com.jalvetec.laihuapublic.view.ColorMagnifierView
import kotlin.math.roundToInt

abstract class ColorPickerDialogFragment : BaseTranslucentDialogFragment<DDialogFragmentColorPickerBinding>() {
    companion object {
        const val COLOR_PICKER_DIALOG_FRAGMENT = "ColorPickerDialogFragment"
    }

    private lateinit var colorChangedListener: ColorChangeListener

    private lateinit var mSelectColorHelper: SelectColorHelper
    private var mSelectedColor = Color.WHITE
    private var mAlpha = 255
    /**
     * Only set if BundleUtil invokes the callback; reading it before that throws.
     */
    lateinit var mUiColorState: UiColorSelectorState

    private fun initSelectColorHelper() {
        BundleUtil.getColorSelectorStateFromArgument(arguments) { uiColorSelectorState ->
            mUiColorState = uiColorSelectorState
            mSelectColorHelper = newSelectColorHelper(uiColorSelectorState)
        }
    }

    abstract fun newSelectColorHelper(uiColorState: UiColorSelectorState): SelectColorHelper

    override fun isPassEvent(): Boolean = true

    override fun getViewBinding(inflater: LayoutInflater): DDialogFragmentColorPickerBinding {
        return DDialogFragmentColorPickerBinding.inflate(layoutInflater)
    }

    override fun initView() {
        initSelectColorHelper()
        addColorMagnifierView("#000000")
        colorChangedListener = object : ColorChangeListener {
            override fun colorChanged(color: Int) {
                mSelectedColor = color
                binding.cvPickedColor.setCardBackgroundColor(color)
                binding.tvPickedColor.text = ColorAnalysisUtil.int2RgbString(color)
            }
        }
        ColorMagnifierView.setColorChangeListener(colorChangedListener)
        // Alpha is kept as 0–255 but shown as a percent: the starting 255 maps to 100.
        binding.pbColorAlpha.progress = (100f * mAlpha / 255f).roundToInt()
        binding.pbColorAlpha.setOnSeekBarChangeListener(object : OnSeekBarChangeListenerImpl() {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Back to 0–255, rounded: progress 50 gives 127.5, stored as 128.
                mAlpha = (progress * 255 / 100f).roundToInt()
            }
        })
        setOnClick()
    }

    fun show(act: FragmentActivity?) {
        act?.run {
            show(supportFragmentManager, COLOR_PICKER_DIALOG_FRAGMENT)
        }
    }

    abstract fun addColorMagnifierView(colorStr: String)

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onRemoveColorMagnifierView("#000000")
    }

    open fun onRemoveColorMagnifierView(color: String) {

    }

    override fun onShowLastDialog() {
        // Rebuilds a bundle from the current state so the helper can reopen the previous dialog
        // with it.
        mSelectColorHelper.showLastDialog(this, BundleUtil.buildColorSelectorState(mUiColorState))
    }

    private fun convertColor(color: Int): UiColor {
        val uiColor = mUiColorState
        val gradientColor = uiColor.recentColor.gradientColor
        val gradientIndicator = uiColor.gradientIndicator
        return if (uiColor.supportGradientColor && gradientColor != null) {
            // Out-of-range indicators fall back to a solid color; in range, the stop is replaced
            // in the existing list, e.g. indicator 1 on a three-stop gradient overwrites the
            // middle stop.
            if (gradientIndicator in 0 until gradientColor.colorList.size) {
                gradientColor.colorList[gradientIndicator] = color
                UiColor(gradientColor = gradientColor)
            } else {
                UiColor(color)
            }
        } else {
            UiColor(color)
        }
    }

    private fun setOnClick() {
        binding.tvCollapse.setOnClickListener {
            onSelectColorIndicatorSavedEvent(mUiColorState.gradientIndicator)
            // Keeps the picked RGB and replaces its alpha byte: picked 0xFF3366CC with mAlpha 128
            // gives 0x803366CC.
            val color = (mSelectedColor and 0x00FFFFFF) + ((mAlpha and 0xFF) shl 24)
            val uiColor = convertColor(color)
            // Recorded before applying so a later showLastDialog rebuilds state with this color.
            mUiColorState.recentColor = uiColor
            mSelectColorHelper.applyColor(uiColor)
            mSelectColorHelper.onColorChangeEvent(uiColor)
            dismiss()
        }
    }

    open fun onSelectColorIndicatorSavedEvent(indicator: Int) {

    }

}

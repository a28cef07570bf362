/*
 * Runs a color-picking dialog in which a magnifier view reports the picked RGB color and a seek
 * bar sets its alpha. initView first reads a UiColorSelectorState from the arguments and builds
 * the SelectColorHelper from it. This must happen before the collapse button is used, because both
 * fields are lateinit. The collapse button combines the color with the alpha, writes the result
 * into the current gradient stop when gradients are supported, stores it as recentColor, applies
 * it, fires the change event, and dismisses. Subclasses supply the helper and add the magnifier
 * view, while the base calls onRemoveColorMagnifierView on dismiss.
 */
package com.jalvetec.design.matting.ui.fragment

import android.content.DialogInterface
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.SeekBar
import androidx.fragment.app.FragmentActivity
import com.jalvetec.design.matting.bean.UiColor
import com.jalvetec.design.matting.databinding.DDialogFragmentColorPickerBinding
import com.jalvetec.design.matting.helper.BundleUtil
import com.jalvetec.design.matting.helper.SelectColorHelper
import com.jalvetec.design.matting.helper.UiColorSelectorState
import com.jalvetec.design.matting.listener.OnSeekBarChangeListenerImpl
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment
import com.jalvetec.laihuapublic.utils.ColorAnalysisUtil
import com.jalvetec.laihuapublic.view.ColorChangeListener
import com.jalvetec.laihuapublic.view.ColorMagnifierView
import kotlin.math.roundToInt

/**
 * 在该弹窗中，需要自己打开颜色放大镜，关闭时不会自动关闭颜色放大镜
 */
abstract class ColorPickerDialogFragment : BaseTranslucentDialogFragment<DDialogFragmentColorPickerBinding>() {

    /**
     * Assigned only inside the getColorSelectorStateFromArgument callback, together with
     * mUiColorState; if that callback never runs, any later access throws.
     */
    private lateinit var mSelectColorHelper: SelectColorHelper
    private lateinit var colorChangedListener: ColorChangeListener
    lateinit var mUiColorState: UiColorSelectorState

    /**
     * Only its RGB bits are kept on confirm; the alpha comes from mAlpha.
     */
    private var mSelectedColor: Int = Color.WHITE//选中的
    private var mAlpha: Int = 255//透明

    private fun initSelectColorHelper() {
        BundleUtil.getColorSelectorStateFromArgument(arguments) {
            mUiColorState = it
            mSelectColorHelper = newSelectColorHelper(mUiColorState)
        }
    }

    abstract fun newSelectColorHelper(uiColorState: UiColorSelectorState): SelectColorHelper

    override fun getViewBinding(inflater: LayoutInflater): DDialogFragmentColorPickerBinding {
        return DDialogFragmentColorPickerBinding.inflate(layoutInflater)
    }

    override fun initView() {
        initSelectColorHelper()
        addColorMagnifierView("#000000")
        colorChangedListener = object : ColorChangeListener {
            override fun colorChanged(color: Int) {
                mSelectedColor = color
                binding.run {
                    cvPickedColor.setCardBackgroundColor(color)
                    tvPickedColor.text = ColorAnalysisUtil.int2RgbString(color)
                }
            }
        }
        // Registered on the ColorMagnifierView class rather than on an instance.
        ColorMagnifierView.setColorChangeListener(colorChangedListener)

        // Maps the 0–255 alpha onto the 0–100 bar: 255 gives 100, and on the way back progress 50
        // gives 127.5, which rounds to 128.
        binding.pbColorAlpha.progress = (mAlpha * 100f / 255).roundToInt()
        binding.pbColorAlpha.setOnSeekBarChangeListener(object : OnSeekBarChangeListenerImpl() {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                //改变透明度
                mAlpha = (progress * 255 / 100f).roundToInt()
            }
        })
        setOnClick()
    }

    open fun onSelectColorIndicatorSavedEvent(indicator: Int) {

    }

    override fun isPassEvent() = true

    abstract fun addColorMagnifierView(colorStr: String)
    open fun onRemoveColorMagnifierView(color: String) {

    }

    /**
     * Writes into the recent gradient's colorList in place; for example, indicator 1 in a
     * three-stop list replaces the middle stop. With no gradient, no gradient support or an
     * out-of-range indicator, a plain UiColor is returned.
     */
    private fun convertColor(color: Int): UiColor {
        val recentColor = mUiColorState.recentColor
        val gradientColor = recentColor.gradientColor
        val gradientIndicator = mUiColorState.gradientIndicator
        return if (mUiColorState.supportGradientColor && gradientColor != null) {
            if (gradientIndicator in gradientColor.colorList.indices) {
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
        binding.run {
            tvCollapse.setOnClickListener {
                //选中颜色点时保存颜色信息
                onSelectColorIndicatorSavedEvent(mUiColorState.gradientIndicator)
                // Masking drops the picked alpha before the seek-bar alpha is added into the top
                // byte, and the bits don't overlap: 0xFF336699 with mAlpha 128 gives 0x80336699.
                val color = convertColor((mSelectedColor and 0x00ffffff) + ((mAlpha and 0xff) shl 24))
                mUiColorState.recentColor = color
                // The color is applied before the change event fires.
                mSelectColorHelper.applyColor(color)
                mSelectColorHelper.onColorChangeEvent(color)
                dismiss()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Passes the same "#000000" string that initView gave addColorMagnifierView.
        onRemoveColorMagnifierView("#000000")
    }

    override fun onShowLastDialog() {
        // Rebuilds a bundle from the current, possibly updated, state for the previous dialog.
        mSelectColorHelper.showLastDialog(this, BundleUtil.buildColorSelectorState(mUiColorState))
    }

    fun show(act: FragmentActivity?) {
        // A null activity makes this a no-op.
        act?.let { show(it.supportFragmentManager, "ColorPickerDialogFragment") }

    }
}
